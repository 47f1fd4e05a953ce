/*
 * Plain JVM tests that build model objects directly, with no Android runtime or network.
 */
package com.torvifen.mc.model

import com.torvifen.cassanova.mobile.commerce.entity.impl.Price
import com.torvifen.cassanova.mobile.commerce.entity.impl.SalesPoint
import com.torvifen.mc.model.mapping.getPrice
import com.torvifen.mc.model.mc.McDeliveryMode
import com.torvifen.mc.model.mc.McExternalOrdersPaymentType
import com.torvifen.mc.model.mc.McExternalWorkflowStatus
import com.torvifen.mc.model.mc.McOrder
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The model's rules that the orders list and the product detail rest on. */
class ModelRulesTest {

    @Test
    fun orderOfASalesPointListingNoFidelitySalesPointHasNoName() {
        // The order's sales point lists no fidelity sales points, so there is nothing to take a
        // name from.
        val order = McOrder("order-1", 1, McExternalWorkflowStatus.REQUESTED, McDeliveryMode.PICKUP, null, BigDecimal.ONE,
            McExternalOrdersPaymentType.CASH_ON_DELIVERY, null, null, null, SalesPoint(fidelitySalesPoints = emptyList()), false, null)
        assertNull(order.salesPointName)
    }

    @Test
    fun skuPriceWinsOverTheItemPriceOfTheSameDates() {
        // Both prices are built without dates, one for the item and one for the SKU; asking for
        // the SKU must give 9.50, not the item's 7.50.
        val prices = listOf(Price(price = BigDecimal("7.50")), Price(price = BigDecimal("9.50"), idSku = "sku-margherita-l"))
        assertEquals(BigDecimal("9.50"), prices.getPrice("sku-margherita-l")?.price)
    }
}
