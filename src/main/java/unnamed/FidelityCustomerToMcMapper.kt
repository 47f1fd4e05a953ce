/*
 * Builds the app's McCustomer from a fetched FidelityCustomer plus three inputs: an optional
 * Stripe publishable key, TsPay card info and an optional located address. A missing customer id
 * or username becomes an empty string, and the device id comes from stored preferences. Prepaid
 * accounts and their transactions are copied across, and any entry lacking a required field is
 * dropped instead of failing the whole mapping.
 */
package unnamed

import com.torvifen.cassanova.mobile.commerce.entity.impl.FidelityCustomer
import com.torvifen.mc.common.Nullable
import com.torvifen.mc.common.requiredField
import com.torvifen.mc.model.mapping.toMcPrepaidTransactionType
import com.torvifen.mc.model.mc.Address
import com.torvifen.mc.model.mc.McCustomer
import com.torvifen.mc.model.mc.PrepaidAccount
import com.torvifen.mc.model.mc.PrepaidTransaction
import com.torvifen.mc.model.mc.TsPayInfo

class FidelityCustomerToMcMapper(
        val request: FidelityCustomerRequest,
        val fidelityCustomer: FidelityCustomer
) : (@ParameterName(name = "nullableStripePublishableKey") Nullable<String>, @ParameterName(name = "tsPayInfo") TsPayInfo, @ParameterName(name = "locatedAddress") Nullable<Address>) -> McCustomer {
    override fun invoke(nullableStripePublishableKey: Nullable<String>, tsPayInfo: TsPayInfo, locatedAddress: Nullable<Address>): McCustomer {
        // toLong throws NumberFormatException if the stored device id is not numeric. The card
        // flag is true only when TsPay returned an upsert-card URL and mobile commerce is enabled
        // in settings. The Stripe flag is true exactly when a key is present. The final flag is
        // true if either enterprise or Facebook verification is true, so null counts as false.
        return McCustomer(
                fidelityCustomer.idCustomer ?: "",
                fidelityCustomer.username ?: "",
                fidelityCustomer.customer?.name,
                fidelityCustomer.customer?.email,
                fidelityCustomer.customer?.phoneNumber,
                request.repository.preferences.idAppCustomerDevice.requiredField("IdAppCustomerDevice").toLong(),
                locatedAddress.value,
                tsPayInfo.tsPayUpsertCardUrl != null && request.repository.settings.isMobileCommerce,
                tsPayInfo.tsPayCustomerInfo?.cardDescription,
                tsPayInfo.tsPayUpsertCardUrl,
                nullableStripePublishableKey.value != null,
                nullableStripePublishableKey.value,
                fidelityCustomer.prepaidAccounts?.mapNotNull {
                    // An account missing its id, amount or sales point id is skipped along with
                    // all its transactions; a null account or transaction list becomes empty
                    // through orEmpty.
                    val id = it.id ?: return@mapNotNull null
                    val amount = it.amount ?: return@mapNotNull null
                    val idFidelitySalesPoint = it.idFidelitySalesPoint ?: return@mapNotNull null

                    PrepaidAccount(
                            id,
                            idFidelitySalesPoint,
                            amount,
                            it.transactions?.mapNotNull {
                                // The inner it and id shadow the account's. A transaction is
                                // dropped if any of its five values is null, including when the
                                // type conversion returns null or the date has no dateTime.
                                val id = it.id ?: return@mapNotNull null
                                val idFidelityPrepaidAccount = it.idFidelityPrepaidAccount ?: return@mapNotNull null
                                val type = it.fidelityPrepaidTransactionType?.toMcPrepaidTransactionType() ?: return@mapNotNull null
                                val amount = it.amount ?: return@mapNotNull null
                                val dateTime = it.date?.dateTime ?: return@mapNotNull null

                                PrepaidTransaction(
                                        id,
                                        idFidelityPrepaidAccount,
                                        dateTime,
                                        type,
                                        amount
                                )
                            }.orEmpty()
                    )
                }.orEmpty(),
                fidelityCustomer.enterpriseVerified == true || fidelityCustomer.facebookVerified == true
        )
    }
}
