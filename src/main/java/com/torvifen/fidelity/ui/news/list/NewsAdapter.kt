/*
 * Row adapter for News that shows title, text and image, and matches items by id when comparing
 * old and new lists.
 */
package com.torvifen.fidelity.ui.news.list

import com.torvifen.mc.model.mc.News
import com.torvifen.mc.ui.other.Row
import com.torvifen.mc.ui.other.RowAdapter

class NewsAdapter : RowAdapter<News>({ Row(it.title, it.text, imageUrl = it.image) }) {

    override fun areItemsTheSame(oldItem: News, newItem: News): Boolean = oldItem.id == newItem.id
}
