/*
 * Fetches attribution parameters for one qualified SDK instance and passes them to a
 * caller-supplied callback. processAttributionResult runs only when storage reports the app open,
 * and calls getAttributionDataLoop. That loop retries getAttributionData on the given dispatcher,
 * up to option.attributionRequestMaxCount times. getAttributionData returns stored referrer
 * parameters once the SDK has started. Otherwise it calls the API, and a non-empty response is
 * saved to storage and also sets pushEnabled.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.internal.common.debris.qualifier
import co.ab180.airbridge.cache.json.ObjectDescriber
import co.ab180.airbridge.internal.common.log.Logger
import co.ab180.airbridge.internal.data.api.AttributionApi
import co.ab180.airbridge.internal.data.scrapper.DeviceInfoProvider
import co.ab180.airbridge.storage.SdkStorage
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class AttributionRepositoryImpl(
    private val qualifierName: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AttributionProcessor {
    /**
     * Each dependency is resolved on first access through DebrisInjector, keyed by qualifierName,
     * the same key used to pick the log sink.
     */
    private val option: AirbridgeOption by DebrisInjector.injectLazy(AirbridgeOption::class.java, qualifier(qualifierName))
    private val api: AttributionApi by DebrisInjector.injectLazy(AttributionApi::class.java, qualifier(qualifierName))
    private val fetcher: DeviceInfoProvider by DebrisInjector.injectLazy(DeviceInfoProvider::class.java, qualifier(qualifierName))
    private val storage: SdkStorage by DebrisInjector.injectLazy(SdkStorage::class.java, qualifier(qualifierName))

    /**
     * Returns cached attribution parameters.
     * Note: If the attribution data has not been cached, it will request it from the server.
     *
     * @param attributionTimeout Timeout of the target attribution request call.
     * @return Attribution parameters or null if it either timed out or failed to fetch it from the server.
     */
    private suspend fun getAttributionData(attributionTimeout: Int = 60000): Map<String, String>? {
        // Once the SDK has started, stored attribution is returned without a network call.
        if (storage.isSdkStarted) {
            // The stored value is returned as is, with no check that it is non-empty and no
            // network call.
            return storage.referrerParams.also {
                Logger.getLogSink(qualifierName).info("Return to cached attribution: {${it}}")
            }
        }

        // Any exception from the device id lookup or the API call is logged and turned into null,
        // so the loop treats it like an empty response.
        try {
            val webAttribution = api.fetchAttribution(
                deviceId = fetcher.getDeviceId(),
                pushToken = storage.pushToken,
                timeout = attributionTimeout
            )
            // An empty map counts as failure: nothing is stored and null is returned, so the loop
            // tries again.
            if (webAttribution.isNotEmpty()) {
                Logger.getLogSink(qualifierName).info("Succeeded to fetch attribution: attribution={${webAttribution}}")
                // Persisting the result lets later calls take the cached path once storage reports
                // the SDK started.
                storage.referrerParams = webAttribution
                storage.pushEnabled = true
                return webAttribution
            }
            Logger.getLogSink(qualifierName).info("Failed to fetch attribution")
            return null
        } catch (e: Exception) {
            Logger.getLogSink(qualifierName).info("Failed to fetche attribution: error={${e}}")
            return null
        }
    }

    /**
     * Repeats to get the attribution data until it succeeds or the maximum request count is reached.
     *
     * @return Attribution fetched from the cache or network call, or null if it failed and timed out.
     */
    private suspend fun getAttributionDataLoop(): Map<String, String>? = withContext(dispatcher) {
        var myAttribution: Map<String, String>? = null
        var attributionTryCount = 0

        // The loop stops on cancellation or when the try count reaches attributionRequestMaxCount;
        // a maximum of zero or less means no request and a null result.
        while (isActive && attributionTryCount < option.attributionRequestMaxCount) {
            attributionTryCount++
            Logger.getLogSink(qualifierName).info("Request attribution fetch: $attributionTryCount / 5")

            val requestStartAt = System.currentTimeMillis()
            // The per-request timeout is 1.2 times option.attributionTimeout, e.g. 5000 becomes
            // 6000 ms, so a request can outlast the pacing interval below.
            myAttribution = getAttributionData((option.attributionTimeout * 1.2F).toInt())

            if (myAttribution != null) {
                break
            }

            // Each attempt takes at least attributionTimeout ms. With a timeout of 5000 and a
            // failure after 1200 ms, the loop waits 3800 ms; if the attempt took 6000 ms it waits
            // only 1 ms.
            val requestTook = System.currentTimeMillis() - requestStartAt
            val attributionTimeoutMillis = option.attributionTimeout.toLong()
            if (isActive && requestTook < attributionTimeoutMillis) {
                delay(attributionTimeoutMillis - requestTook)
            } else {
                // delay(1) still suspends, so a cancelled coroutine stops here with a
                // CancellationException instead of starting another request.
                delay(1)
            }
        }

        if (myAttribution == null) {
            // This message is logged only when every allowed attempt was used.
            if (attributionTryCount >= option.attributionRequestMaxCount) {
                Logger.getLogSink(qualifierName)
                    .debug("Failed to fetch attribution, the SDK will try again later when the app starts")
            }
            return@withContext null
        }

        // A result that arrives as the scope is cancelled is discarded, because takeIf yields null
        // when isActive is false.
        return@withContext myAttribution.takeIf {
            if (isActive) {
                Logger.getLogSink(qualifierName).debug("Successfully fetched the Attribution")
            }
            isActive
        }
    }

    override suspend fun processAttributionResult(finishCallback: (Map<String, String>) -> Unit) {
        Logger.getLogSink(qualifierName).trace(
            "AttributionRepository(${ObjectDescriber.describe(this@AttributionRepositoryImpl)})#processAttributionResult"
        )

        // Fetches attributions
        if (storage.isAppOpen) {
            // Reached only when storage reports the app open; otherwise the method returns without
            // calling the callback.
            Logger.getLogSink(qualifierName).debug("Start to fetch attributions")
            val attribution = getAttributionDataLoop()

            // Throws CancellationException if the caller was cancelled during the loop, so the
            // callback never runs for a cancelled request.
            coroutineContext.ensureActive()
            // A null result ends the method quietly, without calling finishCallback.
            attribution ?: return

            // Notifies back via callback
            finishCallback.invoke(attribution)
            // The callback runs before this check. Logging is turned off in storage only when an
            // attribution result listener is set in the options.
            if (option.onAttributionResultReceiveListener != null) {
                storage.loggingEnabled = false
            }
        }
    }
}
