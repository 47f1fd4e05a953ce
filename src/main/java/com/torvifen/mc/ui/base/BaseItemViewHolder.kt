/*
 * Item rows bind through the two-argument bind with their item; the position-only bind, which
 * BaseAdapter uses for empty rows, does nothing here.
 */
package com.torvifen.mc.ui.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A row showing one item of a [BaseAdapter].
 */
abstract class BaseItemViewHolder<T, EVENT : Any>(
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    protected val adapterSubject: ISubjectAdapter<EVENT>
) : BaseViewHolder<EVENT>(parent, layoutId, adapterSubject) {

    abstract fun bind(item: T, position: Int)

    override fun bind(position: Int) {}
}
