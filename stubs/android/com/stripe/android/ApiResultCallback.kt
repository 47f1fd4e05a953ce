// Stand-in for the Stripe Android SDK's ApiResultCallback (the SDK is not served here).
package com.stripe.android

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
