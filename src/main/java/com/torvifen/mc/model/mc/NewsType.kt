/*
 * Lists the two news kinds: free text and discount.
 */
package com.torvifen.mc.model.mc

enum class NewsType {
    FREETEXT,
    DISCOUNT
}
