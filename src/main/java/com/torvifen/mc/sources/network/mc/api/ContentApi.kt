/*
 * Declares read-only endpoints for the content list, a single content entry by id, and the gallery
 * images. Each is delivered as a McResult.
 */
package com.torvifen.mc.sources.network.mc.api

import com.torvifen.cassanova.mobile.commerce.entity.impl.AppContent
import com.torvifen.cassanova.mobile.commerce.entity.impl.AppGalleryImage
import com.torvifen.mc.model.result.McResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface ContentApi {

    @GET("fidelity/contents")
    fun getContents(): Observable<McResult<List<AppContent>>>

    @GET("fidelity/contents/{id}")
    fun getContent(@Path("id") id: Long): Observable<McResult<AppContent>>

    @GET("fidelity/gallery")
    fun getGallery(): Observable<McResult<List<AppGalleryImage>>>
}
