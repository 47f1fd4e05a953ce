/*
 * Wraps the runtime permission prompt as an Observable. A request checks which permissions are
 * missing when it is subscribed, asks the fragment only for those, and completes with the first
 * result that onRequestPermissionsResult feeds back. The fragment must forward its permission
 * results to onRequestPermissionsResult, or a pending request never emits.
 */
package com.torvifen.mc.common.rxjava2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torvifen.mc.model.mc.Permission
import com.torvifen.mc.model.mc.Permissions
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks [fragment] for runtime permissions. Once the user has answered, later requests get that
 * answer again instead of a new prompt.
 */
class PermissionSubject(private val fragment: Fragment) {

    private val resultSubject = PublishSubject.create<Permissions>()
    private var requested: List<Permission.Requested> = emptyList()
    private var answer: Permissions? = null

    fun requestPermissions(permissions: List<Permission.Requested>): Observable<McResult<Permissions>> = Observable.defer {
        // defer runs this check at subscription, so permissions granted in the meantime are not
        // asked again.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it.name) != PackageManager.PERMISSION_GRANTED
        }
        val lastAnswer = answer
        when {
            missing.isEmpty() -> justResult(Permissions(permissions, permissions.map { Permission.Granted(it.name) }, emptyList()))
            lastAnswer != null -> justResult(lastAnswer)
            else -> resultSubject.take(1).map { McResult(it) }.doOnSubscribe {
                requested = permissions
                fragment.requestPermissions(missing.map { it.name }.toTypedArray(), REQUEST_CODE)
            }
        }
    }

    /**
     * Returns false when the result belongs to another request.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        if (requestCode != REQUEST_CODE) return false
        // A permission with no matching grant entry counts as denied.
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        val result = Permissions(
            requested,
            requested.filter { it.name !in denied }.map { Permission.Granted(it.name) },
            requested.filter { it.name in denied }.map {
                // The third argument is true when shouldShowRequestPermissionRationale returns
                // false for that permission.
                Permission.Denied(it.name, it.required, !fragment.shouldShowRequestPermissionRationale(it.name))
            }
        )
        answer = result
        resultSubject.onNext(result)
        return true
    }

    private companion object {
        const val REQUEST_CODE = 4701
    }
}
