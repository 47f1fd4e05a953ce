/*
 * An option value chosen on a bill row, with an absolute and a percentage price and the resolved
 * OptionValue.
 */
package com.torvifen.cassanova.mobile.commerce.entity.impl

import java.math.BigDecimal

data class BillItemOptionValue(
    val idOptionValue: String? = null,
    val price: BigDecimal? = null,
    val percentagePrice: BigDecimal? = null,
    val optionValue: OptionValue? = null
)
