/*
 * Fetches catalogue data from ProductsApi for one sales point and turns the returned entities into
 * app models wrapped in McResult. Each public method first builds a field-selection tree of nested
 * *Fields objects, in which true requests a field and null leaves it out, plus a filter or sort
 * input. It then calls the API and maps success results through successPageMap or successMap. Item
 * prices, and for single-item detail also stock configs, are narrowed to the given sales point
 * before mapping. The methods share no state beyond the injected API, so they can be called in any
 * order.
 */
package com.torvifen.mc.sources.network.mc

import com.torvifen.cassanova.mobile.commerce.entity.impl.Category as CategoryEntity
import com.torvifen.cassanova.mobile.commerce.entity.impl.CategoryFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.DepartmentFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.ItemFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.ItemFilter
import com.torvifen.cassanova.mobile.commerce.entity.impl.ItemImageFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.ItemQueryFilter
import com.torvifen.cassanova.mobile.commerce.entity.impl.OptionBindingFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.OptionFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.OptionValueBindingFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.OptionValueFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.Sku
import com.torvifen.cassanova.mobile.commerce.entity.impl.PriceFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.SkuFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.SkuFilter
import com.torvifen.cassanova.mobile.commerce.entity.impl.SkuOptionValueFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.StockConfigFields
import com.torvifen.cassanova.mobile.commerce.entity.impl.StockStatusFields
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.justResult
import com.torvifen.mc.common.rxjava2.successMap
import com.torvifen.mc.common.rxjava2.successPageMap
import com.torvifen.mc.common.toPriceString
import com.torvifen.mc.model.mapping.filterPriceBySalesPointAndSalesMode
import com.torvifen.mc.model.mapping.filterStockConfigBySalesPoint
import com.torvifen.mc.model.mapping.getPrice
import com.torvifen.mc.model.mapping.stockLevel
import com.torvifen.mc.model.mapping.toProductDetail
import com.torvifen.mc.model.mc.Category
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.mc.Product
import com.torvifen.mc.model.mc.ProductDetail
import com.torvifen.mc.model.mc.ProductsFilter
import com.torvifen.mc.model.mc.SkuStock
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.network.mc.api.ProductsApi
import dagger.Reusable
import io.reactivex.Observable
import javax.inject.Inject

@Reusable
class McProductsNetworkSource @Inject constructor(
    private val productsApi: ProductsApi,
) {

    /**
     * Requests only id, name and mobile-commerce position for each category, and returns one page
     * starting at start with up to limit entries.
     */
    fun getCategories(salesPointId: Long, start: Int, limit: Int): Observable<McResult<Page<Category>>> {
        val categoryFields = CategoryFields(
            id = true,
            name = true,
            itemBindings = null,
            categoryBindings = null,
            mobileCommercePosition = true,
            images = null,
            allChildrenIds = null
        )

        // mapOf keeps insertion order, so position comes first as the sort key and description is
        // the tie-breaker.
        val categorySortInput = mapOf(
            "mobileCommercePosition" to 1L,
            "description" to 1L
        )

        // CategoryPageMapper turns each category entity into a Category and yields null for any
        // entity without an id.
        return productsApi
            .getCategories(salesPointId, start, limit, categoryFields, categorySortInput)
            .successPageMap(CategoryPageMapper)
    }

    /**
     * A null filter, or null fields inside it, leaves the category and text constraints unset. A
     * categoryId becomes a one-element list, and a query such as "shoe" becomes the single pattern
     * "%shoe%". That same pattern list is matched against description, codes and search keywords.
     */
    fun getItems(salesPointId: Long, start: Int, limit: Int, filter: ProductsFilter?): Observable<McResult<Page<Product>>> {
        val itemsFilter = ItemFilter(
            ids = null,
            categoryIds = filter?.categoryId?.let { listOf(it) },
            composite = filter?.query?.let { searchString ->
                val queryFilters = listOf("%${searchString}%")
                ItemQueryFilter(
                    description = queryFilters,
                    codes = queryFilters,
                    searchKeywords = queryFilters
                )
            },
            allL2ChildCategoryIds = null,
            byDescription = null,
            byUnit = null,
            byCode = null,
            deleted = null,
        )
        // These positional flags select the price fields the list view needs. The same selection
        // is used for SKU prices and for item-level prices.
        val priceFields = PriceFields(
            true,
            true,
            null,
            true,
            true,
            null,
            null,
            true,
            true
        )
        // Positional selection: item id, SKUs with their prices, item prices, image filename,
        // description and kind, and the final flag. The remaining slots are left out.
        val itemFields = ItemFields(
            true,
            null,
            null,
            null,
            null,
            null,
            null,
            SkuFields(
                true,
                null,
                null,
                null,
                null,
                priceFields
            ),
            null,
            null,
            priceFields,
            ItemImageFields(
                filename = true,
                description = true,
                kind = true
            ),
            true
        )
        // Both SKU prices and item prices are reduced to the entries for salesPointId before the
        // price is read. As a result, getPrice only sees prices that apply to this sales point.
        return productsApi
            .getItems(salesPointId, start, limit, itemFields, itemsFilter)
            .successPageMap { item ->

                val newItem = item.copy(
                        sku = item.sku?.map {
                            it.copy(
                                    prices = it.prices?.filterPriceBySalesPointAndSalesMode(salesPointId),
                            )
                        },
                        prices = item.prices?.filterPriceBySalesPointAndSalesMode(salesPointId),
                )
                // An item without an id maps to null. The price string is empty when no price is
                // resolved, and the image URL is null when the item has no images.
                newItem.id?.let{id ->
                    Product(
                        id = id,
                        description = newItem.description.orEmpty(),
                        imageUrl = newItem.itemImages?.map { it.imageUrl }?.firstOrNull(),
                        price = newItem.prices
                                ?.getPrice(null)?.price?.toPriceString() ?: ""
                    )
                }
            }
    }

    /**
     * An empty skuIds list returns an immediate success with an empty list and makes no API call.
     */
    fun getSkuStocks(salesPointId: Long, skuIds: List<String>): Observable<McResult<List<SkuStock>>> {
        if (skuIds.isEmpty()) return justResult(emptyList())
        // Selects the SKU id and its stock configs, including the status flags for out-of-stock,
        // low availability and backorder. SkuStockMapper reads these stock configs to compute the
        // stock level.
        val skuFields = SkuFields(
            true,
            null,
            null,
            null,
            StockConfigFields(
                    true,
                    null,
                    StockStatusFields(
                           id = true,
                           isOutOfStock =  true,
                           isLowAvailability =  true,
                           inBackorder =  true,
                           updatingTimestamp = null,
                           warehouseQuantity = null

                    ),
                    null,
                    true,
                    null,
                    true
            ),
            null,
            true
        )

        // Only the SKU ids constrain the query.
        val filter = SkuFilter(
            ids = skuIds,
            byPriceId = null,
            byItemId = null,
            byItemCode = null,
            byBarcode = null,
            byWarehouseReference = null,
        )

        // Start and limit are passed as null, so no paging values are sent. The first page of
        // records is mapped, and SKUs without an id are dropped.
        return productsApi
                .getSkus(salesPointId, null, null, skuFields, filter)
                .successMap(SkuStockMapper)
    }

    /**
     * Looks up one item by id through the list endpoint, using start 0 and limit 1, and builds a
     * full ProductDetail from the first record.
     */
    fun getItem(salesPointId: Long, itemId: String): Observable<McResult<ProductDetail>> {

        val itemsFilter = ItemFilter(
                ids = listOf(itemId),
                categoryIds = null,
                composite = null,
                allL2ChildCategoryIds = null,
                byDescription = null,
                byUnit = null,
                byCode = null,
                deleted = null
        )
        // Unlike getItems, every price field is requested here, because the detail mapping may
        // need all of them.
        val priceFields = PriceFields(
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true
        )
        // Option metadata (id and editability) nested inside the option bindings requested below.
        val optionFields = OptionFields(
                id = true,
                defaultValue = null,
                allowedValues = null,
                isEditable = true,
                isDeletable = null,
                isDeleted = null
        )
        // The same binding selection is reused for the item's option bindings and for the
        // category's itemBindings.
        val optionBindingFields = OptionBindingFields(
                true,
                true,
                null,
                true,
                true,
                optionFields,
                true
        )
        // For each SKU this requests the option values with their bindings, stock configs with
        // status flags, and full prices. The detail view can then show per-variant options, stock
        // and price.
        val skuFields = SkuFields(
                true,
                true,
                null,
                SkuOptionValueFields(
                        true,
                        null,
                        OptionValueBindingFields(
                                null,
                                null,
                                null,
                                OptionValueFields(
                                        id = true,
                                        defaultValue = null,
                                        isEditable = true,
                                        isFreetext = true,
                                        fixedPosition = null,
                                        allowedUoms = null,
                                        defaultUom = true,
                                        isDeletable = null,
                                        isDeleted = null
                                ),
                                null,
                                null,
                                null,
                                null,
                                true
                        ),
                        null,
                        true
                ),
                StockConfigFields(
                        true,
                        null,
                        StockStatusFields(
                                id = true,
                                isOutOfStock = true,
                                isLowAvailability = true,
                                inBackorder = true,
                                updatingTimestamp = null,
                                warehouseQuantity = null
                        ),
                        null,
                        true,
                        null,
                        true
                ),
                priceFields,
                true
        )
        // Unlike the option value nested in the SKU selection above, this one also requests
        // defaultValue.
        val optionValueFields = OptionValueFields(
                id = true,
                defaultValue = true,
                isEditable = true,
                isFreetext = true,
                fixedPosition = null,
                allowedUoms = null,
                defaultUom = true,
                isDeletable = null,
                isDeleted = null
        )
        // Value bindings carry their own prices through priceFields, alongside the option value
        // fields.
        val optionValueBindingFields = OptionValueBindingFields(
                true,
                true,
                true,
                optionValueFields,
                null,
                null,
                priceFields,
                true,
                true
        )
        // CategoryFields asks for position plus option and option-value bindings, but not the
        // category id or name. This item-level selection brings together department, category
        // bindings, SKUs, option bindings, prices and images.
        val itemFields = ItemFields(
                true,
                true,
                true,
                true,
                true,
                DepartmentFields(
                        true,
                        true
                ),
                CategoryFields(
                        id = null,
                        name = null,
                        itemBindings = optionBindingFields,
                        categoryBindings = optionValueBindingFields,
                        mobileCommercePosition = true,
                        images = null,
                        allChildrenIds = null
                ),
                skuFields,
                optionBindingFields,
                optionValueBindingFields,
                priceFields,
                ItemImageFields(
                        filename = true,
                        description = true,
                        kind = true
                ),
                true
        )
        // If no record comes back, requiredField("item") decides the outcome. Before
        // toProductDetail runs, each SKU's prices and stock configs, and the item's own prices,
        // are narrowed to salesPointId.
        return productsApi.getItems(salesPointId, 0, 1, itemFields, itemsFilter).successMap {
            it.records.firstOrNull().requiredField("item").let{item ->
                    val newItem = item.copy(
                            sku = item.sku?.map {
                                it.copy(
                                        prices = it.prices?.filterPriceBySalesPointAndSalesMode(salesPointId),
                                        stockConfigs = it.stockConfigs?.filterStockConfigBySalesPoint(salesPointId)
                                )
                            },
                            prices = item.prices?.filterPriceBySalesPointAndSalesMode(salesPointId)
                    )
                    newItem.toProductDetail()
            }
        }
    }

    /**
     * Uses the first image's URL (null if there are no images) and an empty name when the name is
     * null. An entity without an id gives null.
     */
    private object CategoryPageMapper : (CategoryEntity) -> Category? {
        override fun invoke(category: CategoryEntity) = category.id?.let {
            Category(it, category.images?.firstOrNull()?.imageUrl, category.name.orEmpty())
        }
    }

    /**
     * SKUs without an id are skipped, and a null stockConfigs list counts as empty when the stock
     * level is computed.
     */
    private object SkuStockMapper : (Page<Sku>) -> List<SkuStock> {
        override fun invoke(page: Page<Sku>) = page.records.mapNotNull { sku ->
            sku.id?.let { SkuStock(it, sku.stockConfigs.orEmpty().stockLevel()) }
        }
    }
}
