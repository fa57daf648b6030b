// Stand-in for the core components of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. This host has no advertising-id provider and no install-referrer service,
// so each fetch takes the request and answers it through onFailure.
package co.ab180.airbridge.internal.runtime.module.core

import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.common.ReferrerDetails

internal class CoreComponents(private val qualifier: String) {
    val advertisingIdFetcher = AdvertisingIdFetcher(qualifier)
    val referrerFetcher = ReferrerFetcher(qualifier)

    class AdvertisingIdFetcher(private val qualifier: String) {
        fun getAdvertisingIdInfo(tag: String, onSuccess: OnSuccess<AdvertisingIdInfo>?, onFailure: OnFailure?): Boolean {
            onFailure?.invoke(IllegalStateException("No $tag advertising id provider for $qualifier"))
            return true
        }
    }

    class ReferrerFetcher(private val qualifier: String) {
        fun fetchReferrerDetails(referrer: String, onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure?): Boolean {
            onFailure?.invoke(IllegalStateException("No $referrer install referrer service for $qualifier"))
            return true
        }
    }
}
