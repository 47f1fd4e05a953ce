/*
 * Loads categories, products and product details for the sales point the user buys from. Every
 * request first reads that sales point's id from local configuration on the io scheduler and then
 * passes it to McProductsNetworkSource. salesPointChanges drops repeats before dropping the first
 * value, so the ids 4, 4, 9 emit only 9.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.model.mc.Category
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.mc.Product
import com.torvifen.mc.model.mc.ProductDetail
import com.torvifen.mc.model.mc.ProductsFilter
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.network.mc.McProductsNetworkSource
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McProductsRepository @Inject constructor(
    private val productsNetworkSource: McProductsNetworkSource,
    private val configurationDao: ConfigurationDao
) {

    fun getCategories(offset: Int, limit: Int): Observable<McResult<Page<Category>>> =
        salesPointId().successConcatMap { productsNetworkSource.getCategories(it, offset, limit) }

    fun getProducts(offset: Int, limit: Int, filter: ProductsFilter?): Observable<McResult<Page<Product>>> =
        salesPointId().successConcatMap { productsNetworkSource.getItems(it, offset, limit, filter) }

    fun getProductDetail(itemId: String): Observable<McResult<ProductDetail>> =
        salesPointId().successConcatMap { productsNetworkSource.getItem(it, itemId) }

    /** Each change of the sales point to buy from, after the current one. */
    fun salesPointChanges(): Observable<Long> = configurationDao.getBuyFromSalesPointObservable()
        .map { it.salesPoint.requiredField("salesPoint").salesPointId }
        .distinctUntilChanged()
        .skip(1)

    /**
     * Both a missing buy-from configuration and a missing sales point leave null for requiredField
     * to check.
     */
    private fun salesPointId() = fromCallableResult(AppScheduler.io) {
        configurationDao.getBuyFromSalesPoint()?.salesPoint?.salesPointId.requiredField("salesPointId")
    }
}
