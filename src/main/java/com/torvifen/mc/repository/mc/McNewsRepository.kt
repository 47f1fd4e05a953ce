/*
 * Reads news items from NewsApi, either as a filtered page or as one detailed item, and converts
 * them into app models. The detail path also reads local state. It uses the stored device and
 * loyalty ids for a discount QR code, and it reads the locally configured sales points the item
 * applies to. That is why it runs on the io scheduler.
 */
package com.torvifen.mc.repository.mc

import com.torvifen.cassanova.mobile.commerce.entity.enumeration.CommunicationType
import com.torvifen.cassanova.mobile.commerce.entity.impl.AppCommunicationFilter
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.common.rxjava2.AppScheduler
import com.torvifen.mc.common.rxjava2.fromCallableResult
import com.torvifen.mc.common.rxjava2.successConcatMap
import com.torvifen.mc.common.rxjava2.successPageMap
import com.torvifen.mc.model.fi.FiSalesPointDetail
import com.torvifen.mc.model.mc.DiscountQrCode
import com.torvifen.mc.model.mc.News
import com.torvifen.mc.model.mc.NewsDetail
import com.torvifen.mc.model.mc.NewsType
import com.torvifen.mc.model.mc.Page
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.sources.local.dao.ConfigurationDao
import com.torvifen.mc.sources.network.mc.api.NewsApi
import com.torvifen.mc.sources.settings.PreferencesSource
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class McNewsRepository @Inject constructor(
    private val newsApi: NewsApi,
    private val configurationDao: ConfigurationDao,
    private val preferences: PreferencesSource
) {

    /**
     * The optional NewsType becomes a CommunicationType by matching enum names, and null leaves
     * the type filter empty. A communication without an id maps to null. The expired flag is true
     * only when validTo exists and lies before now, and a missing type is read as FREETEXT.
     */
    fun getNews(offset: Int, limit: Int, type: NewsType?, fidelitySalesPointIds: List<Long>?): Observable<McResult<Page<News>>> =
        newsApi.getCommunications(offset, limit, AppCommunicationFilter(type?.let { CommunicationType.valueOf(it.name) }, fidelitySalesPointIds))
            .successPageMap { communication ->
                communication.id?.let {
                    News(
                        it, communication.imageUrl, communication.title.orEmpty(), communication.text.orEmpty(),
                        communication.validTo?.dateTime?.isBeforeNow == true, NewsType.valueOf((communication.type ?: CommunicationType.FREETEXT).name)
                    )
                }
            }

    fun getNewsDetail(communicationId: Long): Observable<McResult<NewsDetail>> = newsApi.getCommunication(communicationId).successConcatMap { communication ->
        fromCallableResult(AppScheduler.io) {
            // A missing id list becomes empty and so matches no sales point. With ids [3, 7] and
            // local fidelity ids 3 and 5, only the sales point with id 3 is listed.
            val ids = communication.fidelitySalesPointIds.orEmpty()
            val idPromotion = communication.idPromotion
            NewsDetail(
                communicationId,
                communication.title.orEmpty(),
                communication.text.orEmpty(),
                communication.imageUrl,
                communication.validFrom?.dateTime,
                communication.validTo?.dateTime,
                if (communication.type == CommunicationType.DISCOUNT && idPromotion != null) {
                    // A QR code is built only for a DISCOUNT communication that has a promotion
                    // id. The stored device id string must parse as a Long.
                    DiscountQrCode(
                        communicationId, idPromotion, preferences.idAppCustomerDevice.requiredField("idAppCustomerDevice").toLong(),
                        preferences.idFidelityCustomer?.toString()
                    )
                } else null,
                ids,
                configurationDao.getSalesPoints().filter { it.fidelitySalesPointId in ids }.map {
                    FiSalesPointDetail(it.salesPointId, it.fidelitySalesPointId, it.name, it.imageUrl, it.address)
                }
            )
        }
    }
}
