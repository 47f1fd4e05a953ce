/*
 * Enumerates four variation kinds: customer, organization, fidelity circuit and rounding.
 */
package com.torvifen.mc.model.mc

enum class McVariationType {
    CUSTOMER,
    ORGANIZATION,
    FIDELITY_CIRCUIT,
    ROUNDING
}
