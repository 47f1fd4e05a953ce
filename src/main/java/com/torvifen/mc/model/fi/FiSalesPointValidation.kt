/*
 * The three fixed results of a sales point validation, on which callers branch.
 */
package com.torvifen.mc.model.fi

enum class FiSalesPointValidation {
    NO_SALES_POINT_AVAILABLE,
    NO_MOBILE_COMMERCE_SALES_POINT_SELECTED,
    CLEAR_CART
}
