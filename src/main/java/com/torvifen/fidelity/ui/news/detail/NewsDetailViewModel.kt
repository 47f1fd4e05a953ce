/*
 * Forwards a news detail request by communication id unchanged to McNewsRepository;
 * NewsDetailFragment calls it on every resume.
 */
package com.torvifen.fidelity.ui.news.detail

import com.torvifen.mc.model.mc.NewsDetail
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McNewsRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class NewsDetailViewModel @Inject constructor(private val repository: McNewsRepository) : BaseViewModel() {

    fun getNewsDetail(communicationId: Long): Observable<McResult<NewsDetail>> = repository.getNewsDetail(communicationId)
}
