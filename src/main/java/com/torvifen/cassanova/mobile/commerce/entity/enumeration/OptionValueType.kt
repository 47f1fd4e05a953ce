/*
 * Three option value kinds: POSITIVE, NEGATIVE or NEUTRAL, with no data attached.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class OptionValueType {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
