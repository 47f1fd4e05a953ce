/*
 * Base RecyclerView holder that inflates a layout into its parent without attaching it, and gives
 * item code a way to send events through the adapter's subject.
 */
package com.torvifen.mc.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<EVENT : Any>(
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    adapterSubject: ISubjectAdapter<EVENT>
) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    ), IBaseViewHolder {

    /**
     * Bound once when the holder is built, so subclasses can emit events without holding a
     * reference to the adapter.
     */
    val onNext: (EVENT) -> Unit = adapterSubject::onNext
}
