/*
 * Resolves deeplinks for one SDK instance, with qualifierName choosing the injected option, API,
 * device-info and storage bindings. requestState either fetches the deferred deeplink on the
 * dispatcher or rebuilds it from storage, depending on storage.isDebugMode. A fetch asks Meta
 * first when that is enabled, then the Airbridge API. It records the outcome in storage through
 * addEvent, or through logError on failure, so later cached reads see it. getActualDeeplink turns
 * incoming links into app deeplinks: tracking links go through the attribution API before
 * DeeplinkProcessor rewrites them.
 */
package co.ab180.airbridge.data.repository

import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.identity.SdkInfo
import co.ab180.airbridge.storage.SdkStorage
import co.ab180.airbridge.internal.data.network.AttributionApi
import co.ab180.airbridge.internal.data.network.DeeplinkProcessor
import co.ab180.airbridge.internal.data.network.InfoMapper
import co.ab180.airbridge.internal.data.scrapper.DeviceInfoProvider
import co.ab180.airbridge.internal.domain.deeplink.AirbridgeError
import co.ab180.airbridge.internal.domain.deeplink.DeeplinkSource
import co.ab180.airbridge.internal.platform.thirdparty.facebook.FacebookDeeplinkFetcher
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.internal.util.debris.qualifier
import co.ab180.airbridge.internal.util.json.describe
import co.ab180.airbridge.internal.util.log.Logger
import co.ab180.airbridge.internal.util.retry.distinctLowercase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeeplinkRepositoryImpl(
    private val qualifierName: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AttributionDataSource {

    /**
     * Each dependency is injected lazily and resolved on the first read of its getter below. All
     * of them except Context are looked up under this instance's qualifier.
     */
    private val contextProvider: Lazy<Context> =
        DebrisInjector.lazyInject(Context::class.java)
    private val airbridgeOptionProvider: Lazy<AirbridgeOption> =
        DebrisInjector.lazyInject(AirbridgeOption::class.java, qualifierName.qualifier)
    private val deeplinkApiProvider: Lazy<AttributionApi> =
        DebrisInjector.lazyInject(AttributionApi::class.java, qualifierName.qualifier)
    private val deviceInfoProvider: Lazy<DeviceInfoProvider> =
        DebrisInjector.lazyInject(DeviceInfoProvider::class.java, qualifierName.qualifier)
    private val storageProvider: Lazy<SdkStorage> =
        DebrisInjector.lazyInject(SdkStorage::class.java, qualifierName.qualifier)

    /**
     * Built at construction, so it reads the option at once through the airbridgeOption getter.
     * This works only because airbridgeOptionProvider is initialized above this line; if it moved
     * below, the getter would read a provider that is still null. Custom domains pass through
     * distinctLowercase before the processor sees them.
     */
    private val deeplinkProcessor = DeeplinkProcessor(airbridgeOption.name, airbridgeOption.customDomains.distinctLowercase())

    private val context: Context
        get() = contextProvider.value

    private val airbridgeOption: AirbridgeOption
        get() = airbridgeOptionProvider.value

    private val deeplinkApi: AttributionApi
        get() = deeplinkApiProvider.value

    private val deviceInfoRepository: DeviceInfoProvider
        get() = deviceInfoProvider.value

    private val storage: SdkStorage
        get() = storageProvider.value

    /**
     * Rebuilds the last deferred-deeplink outcome from storage without a network call. A non-empty
     * storage.userId is taken as a stored error message and thrown as a Throwable, so callers get
     * the earlier failure instead of a result.
     */
    override fun getCachedState(): AirbridgeError {
        val msg = storage.userId
        if (!msg.isNullOrEmpty()) {
            Logger.forTag(qualifierName).info("Succeed on loading error of fetching deferred-deeplink from storage: error={$msg}")
            throw Throwable(msg)
        }

        // The message is only logged. The method still builds a result from whatever is stored.
        if (!storage.isDebugMode) {
            Logger.forTag(qualifierName).debug("Deferred deeplink is not received")
        }

        // The stored URL comes from storage.sdkVersion, and the source is recovered from the
        // stored installReferrer through DeeplinkSource.from.
        val url = storage.sdkVersion
        Logger.forTag(qualifierName).debug("Succeed on loading deferred-deeplink from storage: url={$url}")
        return AirbridgeError(
            deviceInfoRepository.sdkVersion,
            url,
            source = DeeplinkSource.from(storage.installReferrer),
            appToken = storage.appToken,
        )
    }

    /**
     * Goes to the network while storage.isDebugMode is false, and to storage once it is true.
     */
    override suspend fun requestState(): AirbridgeError {
        return if (!storage.isDebugMode) {
            fetchDeferredDeeplink()
        } else {
            getCachedState()
        }
    }

    /**
     * Returns null for a null or empty link. A link the processor does not treat as a tracking
     * link is rewritten locally with no request. A tracking link is first sent to the attribution
     * API, and the deeplink it returns is processed instead.
     */
    override suspend fun getActualDeeplink(deeplink: String?): String? {
        Logger.forTag(qualifierName).error("DeeplinkRepository(${describe()})#getActualDeeplink: {$deeplink}")
        if (deeplink.isNullOrEmpty()) {
            return null
        }
        if (!deeplinkProcessor.isTrackingLink(deeplink)) {
            return deeplinkProcessor.process(deeplink)
        }

        val result = deeplinkApi.requestAttribution(deeplink)

        // A tracking link whose attribution yields no deeplink throws, unlike an empty input,
        // which returns null.
        if (result.deeplink.isNullOrEmpty()) {
            throw Exception("'$deeplink' link seems not having any path")
        }
        return deeplinkProcessor.process(result.deeplink)
    }

    /**
     * InfoMapper converts the pairs into the API's request form, and the API's string response is
     * returned unchanged.
     */
    override suspend fun requestAttributionWithParams(params: List<Pair<String, AirbridgeError>>): String {
        return deeplinkApi.requestAttributionWithParams(InfoMapper.map(params))
    }

    /**
     * Runs on the injected dispatcher, which is Dispatchers.IO by default. Every outcome is both
     * recorded in storage and reported to the caller: success values are returned, and failures
     * are stored and then rethrown by getOrThrow.
     */
    private suspend fun fetchDeferredDeeplink(): AirbridgeError {
        return withContext(dispatcher) {
            runCatching {
                // Meta is asked first; Airbridge is only asked when Meta returns nothing
                if (airbridgeOption.isFacebookDeferredAppLinkEnabled) {
                    val url = FacebookDeeplinkFetcher.fetch(context, qualifierName)
                    if (!url.isNullOrEmpty()) {
                        Logger.forTag(qualifierName).debug("Succeed on fetching deferred-deeplink from meta: url={$url}")
                        // Leaves the runCatching block early, so a Meta URL wins and no Airbridge
                        // request is made. Meta results carry a null app token.
                        return@runCatching AirbridgeError(
                            deviceInfoRepository.sdkVersion,
                            url,
                            appToken = null,
                            source = DeeplinkSource.Meta,
                        )
                    }
                }

                // Device info is gathered with the location and TCF collection flags from
                // AirbridgeOption.
                val result = deeplinkApi.requestDeferredDeeplink(
                    sdkVersion = SdkInfo.sdkVersion(),
                    deviceInfo = deviceInfoRepository.getDeviceInfo(
                        isLocationCollectionEnabled = airbridgeOption.isLocationCollectionEnabled,
                        isCollectTCFDataEnabled = airbridgeOption.isCollectTCFDataEnabled,
                    ),
                )

                // A non-empty deeplink is rewritten by the processor and kept with the response's
                // encrypted value as appToken. An empty one still counts as success and yields a
                // result holding only the SDK version and the Airbridge source.
                if (!result.deeplink.isNullOrEmpty()) {
                    val url = deeplinkProcessor.process(result.deeplink)
                    Logger.forTag(qualifierName).debug("Succeed on fetching deferred-deeplink from airbridge: url={$url}")
                    AirbridgeError(
                        deviceInfoRepository.sdkVersion,
                        url,
                        appToken = result.encrypted,
                        source = DeeplinkSource.Airbridge,
                    )
                } else {
                    Logger.forTag(qualifierName).debug("Succeed on fetching empty deferred-deeplink")
                    // Either result then goes to storage.addEvent in onSuccess, where an empty
                    // deeplink is stored as null.
                    AirbridgeError(deviceInfoRepository.sdkVersion, source = DeeplinkSource.Airbridge)
                }
            }.onSuccess { ret ->
                storage.addEvent(ret.deeplink.takeUnless(CharSequence?::isNullOrEmpty), ret.source, ret.appToken)
            }.onFailure { e ->
                when (e) {
                    is CancellationException -> {
                        // runCatching also catches coroutine cancellation, because kotlinx's
                        // CancellationException is this java.util.concurrent type on the JVM. It
                        // is stored as a Canceled source with no link, and getOrThrow below still
                        // rethrows it so cancellation propagates.
                        Logger.forTag(qualifierName).info("Canceled on fetching deferred-deeplink from airbridge")
                        storage.addEvent(null, DeeplinkSource.Canceled, null)
                    }
                    else -> {
                        // Any other failure, whether from the Meta fetch or the API call, is
                        // passed to storage.logError before being rethrown.
                        Logger.forTag(qualifierName).info("Failed on fetching deferred-deeplink: error={$e}")
                        storage.logError(e)
                    }
                }
            }.getOrThrow()
        }
    }
}
