/*
 * Fetches content and the gallery from ContentApi and turns the API entities into app models,
 * using defaults where fields are missing.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.cassanova.mobile.commerce.entity.impl.AppContent
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.model.mc.Content
import com.torvifen.mc.model.mc.GalleryImage
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.network.mc.api.ContentApi
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McContentRepository @Inject constructor(private val contentApi: ContentApi) {

    fun getContents(): Observable<McResult<List<Content>>> = contentApi.getContents().successMap { contents -> contents.map { it.toContent() } }

    fun getContent(contentId: Long): Observable<McResult<Content>> = contentApi.getContent(contentId).successMap { it.toContent() }

    /**
     * Gallery entries without an image URL are dropped. The others keep their optional text.
     */
    fun getGallery(): Observable<McResult<List<GalleryImage>>> =
        contentApi.getGallery().successMap { images -> images.mapNotNull { GalleryImage(it.imageUrl ?: return@mapNotNull null, it.text) } }

    /**
     * The content id goes through requiredField. A missing title becomes empty and a missing
     * position 0. Items without an id are dropped, and the rest get an empty title and description
     * and position 0 when those are missing.
     */
    private fun AppContent.toContent() = Content(
        id.requiredField("id"), title.orEmpty(), position ?: 0,
        items.orEmpty().mapNotNull { Content.Item(it.id ?: return@mapNotNull null, it.title.orEmpty(), it.position ?: 0, it.imageUrl, it.description.orEmpty()) }
    )
}
