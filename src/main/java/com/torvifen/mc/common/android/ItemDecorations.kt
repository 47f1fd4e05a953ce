/*
 * Adds spacing around list rows and grid cells, converting the dp spacing to pixels with the
 * screen density.
 */
package com.torvifen.mc.common.android

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [spacing] dp around each row, not doubled between rows.
 */
class ListItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val px = (spacing * view.resources.displayMetrics.density).toInt()
        // With 8 dp at density 2, every row gets 16 px on the sides and bottom, and only position
        // 0 gets 16 px on top.
        outRect.set(px, if (parent.getChildAdapterPosition(view) == 0) px else 0, px, px)
    }
}

/**
 * [spacing] dp between cells: half of it on each side of every cell.
 */
class GridItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 8 dp at density 3, each side gets 12 px, so neighbours sit 24 px apart and the
        // outer edges get 12 px.
        val half = (spacing * view.resources.displayMetrics.density / 2).toInt()
        outRect.set(half, half, half, half)
    }
}
