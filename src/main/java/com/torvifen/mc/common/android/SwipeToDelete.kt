/*
 * Adds left-swipe removal to a RecyclerView. Holders opt in through ISwipingViewHolder, which
 * supplies the view to move, whether swiping is allowed and the callback for the swiped position.
 */
package com.torvifen.mc.common.android

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

interface ISwipingViewHolder {
    fun getForegroundView(): View?
    fun onSwipe(position: Int)
    fun swipeEnabled(): Boolean
}

/**
 * Rows whose holder is an enabled [ISwipingViewHolder] can be swiped left: only the foreground view
 * moves, and the holder is told the swiped position.
 */
fun RecyclerView.addSwipeToDeleteCallback() {
    // Drag directions are 0, so rows can't be dragged; only a left swipe is handled.
    ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        // Returning 0 blocks swiping, so onSwiped only ever sees enabled ISwipingViewHolder
        // holders and its cast holds.
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if ((viewHolder as? ISwipingViewHolder)?.swipeEnabled() == true) super.getSwipeDirs(recyclerView, viewHolder) else 0

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            (viewHolder as ISwipingViewHolder).onSwipe(viewHolder.adapterPosition)
        }

        // Only the foreground view is translated, leaving the holder's other views in place behind
        // it; a holder without a foreground view is not moved.
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            (viewHolder as? ISwipingViewHolder)?.getForegroundView()?.let {
                getDefaultUIUtil().onDraw(c, recyclerView, it, dX, dY, actionState, isCurrentlyActive)
            }
        }

        // Resets the foreground view's translation when the swipe ends or is cancelled.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? ISwipingViewHolder)?.getForegroundView()?.let { getDefaultUIUtil().clearView(it) }
        }
    }).attachToRecyclerView(this)
}
