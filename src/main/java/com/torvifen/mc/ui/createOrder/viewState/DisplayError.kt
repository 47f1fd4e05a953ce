/*
 * Maps true to the required-field message and false to null, giving a field's error text.
 */
package com.torvifen.mc.ui.createOrder.viewState

import com.torvifen.mc.core.R
import com.torvifen.mc.singleton.getString

fun Boolean.toDisplayError(): String? = if (this) getString(R.string.order_required) else null
