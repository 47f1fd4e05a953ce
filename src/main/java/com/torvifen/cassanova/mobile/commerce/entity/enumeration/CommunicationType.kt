/*
 * Two communication kinds, FREETEXT or DISCOUNT; neither constant carries extra fields.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class CommunicationType {
    FREETEXT,
    DISCOUNT
}
