/*
 * Keeps a RecyclerView list in step with new item lists by diffing, with an optional placeholder
 * row. Callers pass plain items to updateItems, which wraps them, swaps the list and lets DiffUtil
 * send the exact inserts, moves, removals and changes. Subclasses supply identity and content
 * checks plus the row holders. Changed rows carry the old item as payload, so the three-argument
 * bind can patch a row in place, and rows push their events into one shared subject that
 * adapterEvents exposes.
 */
package com.torvifen.mc.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import arrow.core.Either
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Rows are Right(item), or a single Left(Unit) showing the empty view when there are no items.
 * Rows whose content changed go through [applyItemChange] instead of a new bind.
 */
abstract class BaseAdapter<T, EVENT : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ISubjectAdapter<EVENT> {

    /**
     * A PublishSubject only reaches current subscribers, so events sent before anyone observes
     * adapterEvents are lost.
     */
    private val eventSubject = PublishSubject.create<EVENT>()

    var items: List<Either<Unit, T>> = emptyList()
        private set

    open val adapterEvents: Observable<EVENT>
        get() = eventSubject

    open val emptyViewEnabled = true

    abstract fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<T, EVENT>

    open fun getEmptyViewHolder(parent: ViewGroup): BaseViewHolder<EVENT> = EmptyViewHolder(parent, this)

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    abstract fun applyItemChange(viewHolder: RecyclerView.ViewHolder, oldItem: T, newItem: T)

    override fun onNext(event: EVENT) = eventSubject.onNext(event)

    fun updateItems(newItems: List<T>) {
        val old = items
        val new = if (newItems.isEmpty() && emptyViewEnabled) listOf(Either.Left(Unit)) else newItems.map { Either.Right(it) }
        // The list is swapped before the diff is dispatched, so the item count and the binds
        // triggered by the notifications read the new rows. Example: two items replaced by an
        // empty list become one Left row, giving two removals and one insert.
        items = new
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                compare(old[oldItemPosition], new[newItemPosition], ::areItemsTheSame)
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                compare(old[oldItemPosition], new[newItemPosition], ::areContentsTheSame)
            // Called only for pairs judged the same item with different content; the old row
            // becomes the payload read back in the three-argument onBindViewHolder.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = old[oldItemPosition]
        }).dispatchUpdatesTo(this)
    }

    /**
     * Two empty rows always match, an empty row never matches an item row, and two item rows defer
     * to the subclass check.
     */
    private fun compare(old: Either<Unit, T>, new: Either<Unit, T>, same: (T, T) -> Boolean): Boolean = when {
        old is Either.Right && new is Either.Right -> same(old.b, new.b)
        else -> old is Either.Left && new is Either.Left
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is Either.Left) EMPTY_VIEW_TYPE else ITEM_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == EMPTY_VIEW_TYPE) getEmptyViewHolder(parent) else getItemViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Either.Right -> (holder as BaseItemViewHolder<T, EVENT>).bind(item.b, position)
            is Either.Left -> (holder as IBaseViewHolder).bind(position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The last payload is the old item from the latest diff; an empty-row payload, or no
        // payload, falls back to a full bind.
        val old = payloads.lastOrNull() as? Either.Right<T>
        val new = items[position]
        if (old != null && new is Either.Right) applyItemChange(holder, old.b, new.b) else onBindViewHolder(holder, position)
    }

    companion object {
        const val EMPTY_VIEW_TYPE = 0
        const val ITEM_VIEW_TYPE = 1
    }
}
