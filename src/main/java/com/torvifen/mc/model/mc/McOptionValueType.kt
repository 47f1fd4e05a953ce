/*
 * Enumerates the three value kinds an option value can have.
 */
package com.torvifen.mc.model.mc

enum class McOptionValueType {
    POSITIVE, NEGATIVE, NEUTRAL
}
