/*
 * Groups an account's contact details: phone numbers and email addresses tied to sales points,
 * plus optional website and social links.
 */
package com.torvifen.mc.model.fi

class FiAccount(
    val phoneNumbers: List<SalesPoint.Phone>,
    val webSite: String?,
    val facebook: String?,
    val twitter: String?,
    val googlePlus: String?,
    val emails: List<SalesPoint.Email>
) {
    /**
     * Sealed, so Phone and Email are its only subtypes, and a when over SalesPoint needs no else
     * branch.
     */
    sealed class SalesPoint(val salesPointName: String, val imgUrl: String?) {
        class Phone(salesPointName: String, val phoneNumber: String, imgUrl: String?) : SalesPoint(salesPointName, imgUrl)
        class Email(salesPointName: String, val email: String, imgUrl: String?) : SalesPoint(salesPointName, imgUrl)
    }
}
