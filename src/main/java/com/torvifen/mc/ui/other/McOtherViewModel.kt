/*
 * Builds the menu from the username and the contents, recomputing it whenever either emits.
 * Account features appear only with a user. Sales points, news and gallery follow, then the
 * contents sorted by position, and last Logout with the user or Login. For example, no user and
 * two contents give SalesPoints, News, Gallery, both contents and then Login.
 */
package com.torvifen.mc.ui.other

import com.torvifen.mc.common.rxjava2.successCombineLatest
import com.torvifen.mc.model.mc.OtherFeature
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McAuthRepository
import com.torvifen.mc.repository.mc.McContentRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class McOtherViewModel @Inject constructor(
    private val authRepository: McAuthRepository,
    private val contentRepository: McContentRepository
) : BaseViewModel() {

    fun getFeatures(): Observable<McResult<List<OtherFeature>>> =
        successCombineLatest(authRepository.getUsername(), contentRepository.getContents()) { username, contents ->
            val user = username.value
            (if (user != null) listOf(OtherFeature.MyProfile, OtherFeature.MyId, OtherFeature.Credit, OtherFeature.PointsPrograms) else listOf<OtherFeature>()) +
                listOf(OtherFeature.SalesPoints, OtherFeature.News, OtherFeature.Gallery) +
                contents.sortedBy { it.position }.map { OtherFeature.Content(it.id, it.title) } +
                (if (user != null) OtherFeature.Logout(user) else OtherFeature.Login)
        }

    /**
     * Logout is passed straight to the auth repository; the fragment navigates once it succeeds.
     */
    fun logout(): Observable<McResult<Unit>> = authRepository.logout()
}
