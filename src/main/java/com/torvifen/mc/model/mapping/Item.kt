/*
 * Maps a server Item into a ProductDetail and reads stock from stock configs. Option bindings are
 * sorted by position and split: FEATURE bindings become SKU options built from the values the SKUs
 * actually use, and the rest become selectable options built from the item's option value
 * bindings.
 */
package com.torvifen.mc.model.mapping

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.BindingType
import com.torvifen.cassanova.mobile.commerce.entity.impl.Item
import com.torvifen.cassanova.mobile.commerce.entity.impl.StockConfig
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.model.mc.McOptionValueType
import com.torvifen.mc.model.mc.ProductDetail
import java.math.BigDecimal

/**
 * Keeps configs bound to the given sales point and those with no sales point at all.
 */
fun List<StockConfig>.filterStockConfigBySalesPoint(idSalesPoint: Long): List<StockConfig> =
    filter { it.idSalesPoint == null || it.idSalesPoint == idSalesPoint }

/**
 * Looks only at the first config: out of stock gives zero, otherwise its available quantity, which
 * may be null; an empty list gives null.
 */
fun List<StockConfig>.stockLevel(): BigDecimal? =
    firstOrNull()?.let { if (it.stockStatus?.isOutOfStock == true) BigDecimal.ZERO else it.availableQuantity }

fun Item.toProductDetail(): ProductDetail {
    val bindings = optionBindings.orEmpty().sortedBy { it.position }
    val (features, optionals) = bindings.partition { it.bindingType == BindingType.FEATURE }
    val skuList = sku.orEmpty()
    return ProductDetail(
        itemId = id.requiredField("id"),
        categoryId = idCategory.requiredField("idCategory"),
        departmentId = idDepartment.requiredField("idDepartment"),
        taxId = idTax.requiredField("idTax"),
        itemDescription = description.orEmpty(),
        itemDescriptionExtended = descriptionExtended,
        itemImagesUrls = itemImages.orEmpty().mapNotNull { it.imageUrl },
        itemPrice = prices?.getPrice(null)?.toProductPrice().requiredField("price"),
        options = optionals.mapNotNull { binding ->
            val optionId = binding.idOption ?: return@mapNotNull null
            // Values are the bindings with this option id, sorted by position; values without an
            // id are skipped, an untyped value is NEUTRAL and only isDefault == true marks the
            // default.
            ProductDetail.Option(
                optionId,
                binding.description ?: binding.option?.description ?: "",
                optionValueBindings.orEmpty().filter { it.idOption == optionId }.sortedBy { it.position }.mapNotNull { value ->
                    ProductDetail.OptionValue(
                        optionId,
                        value.idOptionValue ?: return@mapNotNull null,
                        value.optionValue?.type?.let { McOptionValueType.valueOf(it.name) } ?: McOptionValueType.NEUTRAL,
                        value.optionValue?.description ?: "",
                        value.prices?.firstOrNull()?.toProductPrice(),
                        value.isDefault == true,
                        value.position
                    )
                },
                binding.position
            )
        },
        skuOptions = features.mapNotNull { binding ->
            val optionId = binding.idOption ?: return@mapNotNull null
            // Collects option values from all SKUs, keeps those of this option and drops repeats
            // by value id, so a value shared by several SKUs is listed once, in first-seen order.
            ProductDetail.SkuOption(
                optionId,
                binding.description ?: binding.option?.description ?: "",
                skuList.flatMap { it.optionValues.orEmpty() }
                    .mapNotNull { it.optionValueBinding }
                    .filter { it.idOption == optionId }
                    .distinctBy { it.idOptionValue }
                    .mapNotNull { ProductDetail.SkuOptionValue(optionId, it.idOptionValue ?: return@mapNotNull null, it.optionValue?.description ?: "") }
            )
        },
        skus = skuList.mapNotNull { sku ->
            val skuId = sku.id ?: return@mapNotNull null
            // A SKU without an id or a price is dropped; its price is looked up in the SKU's
            // prices first, then in the item's, both by SKU id, and its stock comes from all of
            // its configs with no sales point filter.
            ProductDetail.Sku(
                skuId,
                sku.description.orEmpty(),
                sku.optionValues.orEmpty().mapNotNull { it.optionValueBinding }.mapNotNull {
                    ProductDetail.SkuOptionBinding(it.idOption ?: return@mapNotNull null, it.idOptionValue ?: return@mapNotNull null)
                },
                (sku.prices?.getPrice(skuId) ?: prices?.getPrice(skuId))?.toProductPrice() ?: return@mapNotNull null,
                sku.stockConfigs.orEmpty().stockLevel()
            )
        },
        soldByWeight = soldByWeight == true,
        cartItem = null
    )
}
