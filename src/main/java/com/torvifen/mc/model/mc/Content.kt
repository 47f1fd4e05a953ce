/*
 * Holds a titled content block with its positioned items, each with an optional image.
 */
package com.torvifen.mc.model.mc

class Content(
    val id: Long,
    val title: String,
    val position: Int,
    val items: List<Item>
) {
    class Item(val id: Long, val title: String, val position: Int, val image: String?, val description: String)
}
