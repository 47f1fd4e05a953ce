/*
 * Holder for empty-list rows that inflates item_empty unless another layout is given, and binds
 * nothing at any position.
 */
package com.torvifen.mc.ui.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.torvifen.mc.core.R

class EmptyViewHolder<Event : Any>(
    parent: ViewGroup,
    adapterSubject: ISubjectAdapter<Event>,
    @LayoutRes layoutId: Int = R.layout.item_empty
) : BaseViewHolder<Event>(parent, layoutId, adapterSubject) {

    override fun bind(position: Int) {

    }
}
