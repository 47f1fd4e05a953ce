/*
 * Turns a server Bill into the app's order models: toMcOrder builds the order header, and
 * toMcOrderDetail adds one row per bill item, giving each product row a copy as McUpsertCartItem
 * when its fields allow one.
 */
package com.torvifen.mc.model.mapping

import com.torvifen.cassanova.mobile.commerce.entity.impl.Bill
import com.torvifen.cassanova.mobile.commerce.entity.impl.BillItem
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.model.mc.McDeliveryMode
import com.torvifen.mc.model.mc.McExternalOrdersPaymentType
import com.torvifen.mc.model.mc.McExternalWorkflowStatus
import com.torvifen.mc.model.mc.McOptionValueType
import com.torvifen.mc.model.mc.McOrder
import com.torvifen.mc.model.mc.McOrderDetail
import com.torvifen.mc.model.mc.McPrepaymentStatus
import com.torvifen.mc.model.mc.McUpsertCartItem
import java.math.BigDecimal

fun Bill.toMcOrder(): McOrder {
    // Server enums are mapped by constant name with valueOf, which throws IllegalArgumentException
    // when the Mc enum lacks that name; deliveryTime falls back to deliveryDate, and
    // salesPointVisible is true only when the first fidelity sales point has a name.
    val order = order.requiredField("order")
    return McOrder(
        id = id.requiredField("id"),
        number = number.requiredField("number"),
        status = McExternalWorkflowStatus.valueOf(order.status.requiredField("status").name),
        deliveryMode = McDeliveryMode.valueOf(order.deliveryType.requiredField("deliveryType").name),
        deliveryTime = order.deliveryTime?.dateTime ?: order.deliveryDate?.dateTime,
        amount = amount.requiredField("amount"),
        paymentType = McExternalOrdersPaymentType.valueOf(order.paymentType.requiredField("paymentType").name),
        paymentStatus = order.prepaymentStatus?.let { McPrepaymentStatus.valueOf(it.name) },
        internalPaymentStatus = null,
        rejectionReason = order.rejectionReason,
        salesPoint = salesPoint,
        salesPointVisible = salesPoint?.fidelitySalesPoints?.firstOrNull()?.name != null,
        note = note
    )
}

fun Bill.toMcOrderDetail(): McOrderDetail {
    val mcOrder = toMcOrder()
    val orderItems = items.orEmpty().map { billItem ->
        val rowNumber = billItem.rowNumber ?: 0
        val description = billItem.sku?.item?.description ?: billItem.sku?.description ?: ""
        val variation = billItem.variation
        // Order matters: a shipping row wins even without a SKU, a row with no SKU but a variation
        // becomes a variation row, and everything else is a product whose option text joins the
        // option descriptions, e.g. "Large, Extra cheese", or is null when none has one.
        when {
            billItem.shippingCost == true -> McOrderDetail.McOrderItem.shipping(rowNumber, description, billItem.price ?: BigDecimal.ZERO)
            billItem.idSku == null && variation != null -> McOrderDetail.McOrderItem.variation(rowNumber, description, variation)
            else -> McOrderDetail.McOrderItem.item(
                rowNumber,
                description,
                billItem.optionValues?.mapNotNull { it.optionValue?.description }?.takeIf { it.isNotEmpty() }?.joinToString(", "),
                billItem.quantity ?: BigDecimal.ZERO,
                billItem.price ?: BigDecimal.ZERO,
                billItem.toCopyItem(),
                mcOrder.currency
            )
        }
    }
    // The last flag is true only when every row either has a copy item or has a null quantity.
    return McOrderDetail(mcOrder, orderItems, orderItems.all { it.copyItem != null || it.quantity == null })
}

/**
 * Returns null as soon as price, quantity, SKU id, item id, category id, department id or tax id
 * is missing; otherwise totalPrice is price times quantity, e.g. 2.50 × 3 = 7.50, options without
 * an option value id are dropped and untyped ones become NEUTRAL.
 */
private fun BillItem.toCopyItem(): McUpsertCartItem? {
    val price = price ?: return null
    val quantity = quantity ?: return null
    return McUpsertCartItem(
        id = null,
        skuId = idSku ?: return null,
        stockLevel = null,
        price = price,
        quantity = quantity,
        totalPrice = price.multiply(quantity),
        soldByWeight = sku?.item?.soldByWeight ?: false,
        itemDescription = sku?.item?.description ?: sku?.description ?: "",
        skuDescription = sku?.description ?: "",
        itemId = idItem ?: return null,
        categoryId = idCategory ?: return null,
        departmentId = idDepartment ?: return null,
        taxId = idTax ?: return null,
        imageUrl = sku?.item?.itemImages?.firstOrNull()?.imageUrl,
        options = optionValues.orEmpty().mapNotNull {
            McUpsertCartItem.Option(
                it.idOptionValue ?: return@mapNotNull null,
                it.optionValue?.type?.let { type -> McOptionValueType.valueOf(type.name) } ?: McOptionValueType.NEUTRAL,
                it.price,
                it.percentagePrice,
                it.optionValue?.description ?: ""
            )
        },
        skuOptions = emptyList()
    )
}
