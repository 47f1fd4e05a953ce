/*
 * Pages through product image URLs, building one PlaceholderImageView per page that loads its URL.
 */
package com.torvifen.mc.ui.productDetail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.torvifen.mc.common.android.view.PlaceholderImageView

class ProductDetailImagesPagerAdapter(private val context: Context) : PagerAdapter() {

    private var items: List<String> = emptyList()

    fun updateItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    /**
     * instantiateItem returns the page view itself, so a page matches its key object only by
     * identity.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * Returning POSITION_NONE makes ViewPager drop and rebuild every page after
     * notifyDataSetChanged. A new URL list is therefore always shown in full.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        PlaceholderImageView(context).also {
            it.loadUrl(items[position])
            container.addView(it)
        }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
