// Stand-in for the start options of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves. It holds the settings the project's Airbridge files read; each has the value an app
// gets when it sets nothing but its app name and token.
package co.ab180.airbridge

import android.util.Log
import co.ab180.airbridge.common.AirbridgeTrackingBlocklist

class AirbridgeOption(
    val name: String,
    val token: String,
    val logLevel: LogLevel = LogLevel.WARNING,
    val lifecycleIntegration: AirbridgeLifecycleIntegration? = null,
    val isSdkEnabled: Boolean = true,
    val isAutoStartTrackingEnabled: Boolean = true,
    val sessionTimeoutMillis: Long = 5 * 60 * 1000L,
    val attributionTimeout: Int = 3_000,
    val attributionRequestMaxCount: Int = 3,
    val installEventWaitTimeout: Long = 3_000L,
    val eventTransmitIntervalMillis: Long = 0L,
    val eventMaximumBufferCount: Long = Int.MAX_VALUE.toLong(),
    /** In gigabytes. */
    val eventMaximumBufferSize: Double = 1.0,
    val isResetEventBufferEnabled: Boolean = false,
    val isUserInfoHashEnabled: Boolean = true,
    val isLocationCollectionEnabled: Boolean = false,
    val isCollectTCFDataEnabled: Boolean = false,
    val isFacebookDeferredAppLinkEnabled: Boolean = false,
    val facebookAppId: String? = null,
    val customDomains: List<String> = emptyList(),
    val trackingBlocklist: Set<AirbridgeTrackingBlocklist> = emptySet(),
    val secretId: String? = null,
    val secretKey: String? = null,
    val serverDomain: String? = null,
    val platform: String = "android",
    val appMarketIdentifier: String = "",
    val inAppPurchaseEnvironment: InAppPurchaseEnvironment = InAppPurchaseEnvironment.PRODUCTION,
    /** Called with the attribution result once it arrives. */
    val onAttributionResultReceiveListener: ((Map<String, String>) -> Unit)? = null,
) {
    enum class LogLevel(val androidLogLevel: Int) {
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARNING(Log.WARN),
        ERROR(Log.ERROR),
    }

    enum class InAppPurchaseEnvironment {
        PRODUCTION,
        SANDBOX,
    }
}
