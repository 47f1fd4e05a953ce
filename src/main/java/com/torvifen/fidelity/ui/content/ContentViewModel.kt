/*
 * Forwards content and gallery requests unchanged to McContentRepository. ContentFragment,
 * ContentItemFragment and GalleryFragment each obtain this class.
 */
package com.torvifen.fidelity.ui.content

import com.torvifen.mc.model.mc.Content
import com.torvifen.mc.model.mc.GalleryImage
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.repository.mc.McContentRepository
import com.torvifen.mc.ui.base.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

class ContentViewModel @Inject constructor(private val repository: McContentRepository) : BaseViewModel() {

    fun getContent(contentId: Long): Observable<McResult<Content>> = repository.getContent(contentId)

    fun getGallery(): Observable<McResult<List<GalleryImage>>> = repository.getGallery()
}
