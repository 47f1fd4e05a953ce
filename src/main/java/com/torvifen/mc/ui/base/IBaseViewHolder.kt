/*
 * A holder bound by position alone, as the empty row of BaseAdapter is.
 */
package com.torvifen.mc.ui.base

interface IBaseViewHolder {
    fun bind(position: Int)
}
