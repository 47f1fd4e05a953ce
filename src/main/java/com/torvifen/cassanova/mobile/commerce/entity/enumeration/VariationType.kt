/*
 * Four variation types: CUSTOMER, ORGANIZATION, FIDELITY_CIRCUIT or ROUNDING.
 */
package com.torvifen.cassanova.mobile.commerce.entity.enumeration

enum class VariationType {
    CUSTOMER,
    ORGANIZATION,
    FIDELITY_CIRCUIT,
    ROUNDING
}
