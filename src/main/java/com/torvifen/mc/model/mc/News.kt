/*
 * Summarizes a news item: id, optional image, title, text, over flag and NewsType.
 */
package com.torvifen.mc.model.mc

class News(val id : Long, val image : String?, val title : String, val text : String, val isOver : Boolean, val type: NewsType)
