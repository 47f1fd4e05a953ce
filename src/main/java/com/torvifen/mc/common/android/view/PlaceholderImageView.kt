/*
 * Holds three ImageViews inflated from one layout (a placeholder, a main image and a transparency
 * image) and fills them from XML attributes at construction. The placeholder and transparency
 * drawables are set only when their attributes are given, while the main image is loaded from an
 * optional url. After construction, callers can reload only the main image or swap the
 * placeholder.
 */
package com.torvifen.mc.common.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.torvifen.mc.common.android.loadUrl
import com.torvifen.mc.common.android.loadUrlFitCenter
import com.torvifen.mc.core.R

class PlaceholderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The placeholder image [View].
     */
    private var placeholderView: ImageView? = null

    /**
     * The main image [View].
     */
    private var imageView: ImageView? = null

    /**
     * The transparency image [View].
     */
    private var transparencyView: ImageView? = null

    /**
     * Initializes this [View].
     */
    init {
        // Inflating with this as the root adds the children to this layout, which the findViewById
        // calls just below depend on.
        View.inflate(context, R.layout.view_placeholder_image_view, this)
        placeholderView = findViewById(R.id.placeholderImageView_placeholder)
        imageView = findViewById(R.id.placeholderImageView_image)
        transparencyView = findViewById(R.id.placeholderImageView_transparency)
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.PlaceholderImageView
        )
        // -1 marks an absent attribute, so in that case the placeholder keeps whatever drawable
        // the inflated layout gave it.
        val placeholderResourceId = ta.getResourceId(R.styleable.PlaceholderImageView_placeholder, -1)
        if (placeholderResourceId != -1) {
            placeholderView?.setImageResource(
                placeholderResourceId
            )
        }
        val url: String? = ta.getString(R.styleable.PlaceholderImageView_url)
        imageView?.loadUrl(url)
        val transparencyResourceId = ta.getResourceId(R.styleable.PlaceholderImageView_transparency, -1)
        if (transparencyResourceId != -1) {
            transparencyView?.setImageResource(
                transparencyResourceId
            )
        }
        // The TypedArray is recycled only after the last read, because it cannot be used once
        // recycled.
        ta.recycle()
    }

    fun loadUrl(url: String?) {
        imageView?.loadUrl(url)
    }

    fun loadUrlFitCenter(url: String?) {
        imageView?.loadUrlFitCenter(url)
    }

    /**
     * Sets the placeholder resource.
     *
     * @param drawableResId The resource identifier of the drawable.
     */
    fun setPlaceholder(@DrawableRes drawableResId: Int) {
        placeholderView?.setImageResource(drawableResId)
    }
}
