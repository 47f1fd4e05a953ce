/*
 * Loads drawables and remote images into ImageViews; remote images are downloaded and decoded on
 * the io scheduler and shown on the main thread.
 */
package com.torvifen.mc.common.android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.torvifen.mc.common.rxjava2.AppScheduler
import io.reactivex.Observable
import java.net.URL

fun ImageView.loadResource(@DrawableRes resId: Int) {
    setImageResource(resId)
}

fun ImageView.loadUrl(url: String?) = load(url, ImageView.ScaleType.CENTER_CROP)

fun ImageView.loadUrlFitCenter(url: String?) = load(url, ImageView.ScaleType.FIT_CENTER)

/**
 * Downloads the image off the main thread. The url is kept in the tag, so a view reused for
 * another url before the download ends is left alone.
 */
private fun ImageView.load(url: String?, scale: ImageView.ScaleType) {
    tag = url
    // Cleared first so a reused view never shows its previous image while loading, or at all for a
    // blank url.
    setImageDrawable(null)
    if (url.isNullOrBlank()) return
    scaleType = scale
    // A failed download or decode is dropped, leaving the view empty.
    Observable.fromCallable<Bitmap> { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }
        .subscribeOn(AppScheduler.io)
        .observeOn(AppScheduler.main)
        .subscribe({ if (tag == url) setImageBitmap(it) }, { })
}
