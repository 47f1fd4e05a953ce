/*
 * Categories compare by value on id, image URL and description.
 */
package com.torvifen.mc.model.mc

class Category(val id: String, val imageUrl: String?, val description: String) {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // The exact class check means an instance of any subclass never equals a Category.
        if (other?.javaClass != Category::class.java) return false

        other as Category

        if (other.id != id) return false
        if (other.imageUrl != imageUrl) return false
        if (other.description != description) return false

        return true
    }

    override fun hashCode(): Int {
        // Seed 17 and factor 31 combine the same three fields that equals compares, and a null
        // image adds 0.
        var result = 17
        result = 31 * result + id.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        return result
    }
}
