/*
 * Collects gaid, oaid, faid and app-set identifiers through injected runners in one batch on the
 * IO dispatcher and caches the results in fields. Each getter first checks the mutable blocklist
 * and returns null without fetching when its item is blocked. Otherwise it triggers the shared
 * fetch and reads its cached field. The mutex and the shouldFetch flag let only the first caller
 * after construction or reset() run the fetch, while later callers wait and reuse the cached
 * values.
 */
package co.ab180.airbridge.advertisementid

import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.AppSetInfoDto
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.IdentifierInfoDto
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.AmazonIdentifierRunner
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.AppSetInfoRunner
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.GoogleIdentifierRunner
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.HuaweiIdentifierRunner
import co.ab180.airbridge.internal.core.logging.Logger
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class UUIDProviderImpl(
    private val appKey: String,
    private val gaidProvider: GoogleIdentifierRunner,
    private val oaidProvider: HuaweiIdentifierRunner,
    private val faidProvider: AmazonIdentifierRunner,
    private val appSetIdProvider: AppSetInfoRunner,
    private val isDisabled: Boolean,
    blocklist: Set<AirbridgeTrackingBlocklist>,
) : UUIDProvider {
    /**
     * The cached results are overwritten only by fetch(), and reset() does not clear them. When
     * isDisabled is set, these three stay null.
     */
    private var gaidInfo: IdentifierInfoDto? = null

    private var oaidInfo: IdentifierInfoDto? = null

    private var faidInfo: IdentifierInfoDto? = null

    private var appSetIdInfo: AppSetInfoDto? = null

    /**
     * The blocklist is a private mutable copy, so allow/block calls change this provider without
     * touching the caller's set.
     */
    private val blocklist = blocklist.toMutableSet()

    private val shouldFetch = AtomicBoolean(true)

    private val mutex = Mutex()

    // Fetches the identifiers once until reset(); a cancelled fetch is retried on the next call.
    private suspend fun appendAdIdInfo() = withContext(Dispatchers.IO) {
        mutex.withLock {
            // The flag is cleared before fetching, so a fetch that fails with a non-cancellation
            // error is not retried until reset(). Any fields it already assigned are kept.
            if (shouldFetch.getAndSet(false)) {
                try {
                    fetch()
                } catch (e: CancellationException) {
                    shouldFetch.set(true)
                    throw e
                } catch (_: Throwable) {
                }
            }
        }
    }

    private suspend fun fetch() {
        appSetIdInfo = appSetIdProvider.request()

        // The app-set ID is requested before this check, so a disabled provider still returns
        // app-set info.
        if (isDisabled) return

        gaidInfo = gaidProvider.request()
        oaidInfo = oaidProvider.request()
        faidInfo = faidProvider.request()
    }

    override suspend fun getFaidInfo(): IdentifierInfoDto? {
        if (isRestricted(AirbridgeTrackingBlocklist.FAID)) return null
        appendAdIdInfo()
        // An entry with a null uuid yields null. Otherwise a fresh IdentifierInfoDto is built with
        // the uuid taken as non-null.
        return faidInfo
            ?.takeIf { it.uuid != null }
            ?.let { IdentifierInfoDto(it.uuid!!, it.limitAdTracking) }
    }

    override suspend fun getAppSetIdInfo(): AppSetInfoDto? {
        if (isRestricted(AirbridgeTrackingBlocklist.APP_SET_ID)) return null
        appendAdIdInfo()
        return appSetIdInfo
    }

    override suspend fun getOaidInfo(): IdentifierInfoDto? {
        if (isRestricted(AirbridgeTrackingBlocklist.OAID)) return null
        appendAdIdInfo()
        return oaidInfo
            ?.takeIf { it.uuid != null }
            ?.let { IdentifierInfoDto(it.uuid!!, it.limitAdTracking) }
    }

    /**
     * Only the flag is re-armed, so the next unblocked getter call refetches every identifier.
     */
    override fun reset() {
        shouldFetch.set(true)
    }

    override suspend fun getGaidInfo(): IdentifierInfoDto? {
        if (isRestricted(AirbridgeTrackingBlocklist.GAID)) return null
        appendAdIdInfo()
        return gaidInfo
            ?.takeIf { it.uuid != null }
            ?.let { IdentifierInfoDto(it.uuid!!, it.limitAdTracking) }
    }

    /**
     * Getters call this before appendAdIdInfo(), so a blocked item never starts a fetch, and each
     * blocked call logs a debug line.
     */
    private fun isRestricted(item: AirbridgeTrackingBlocklist): Boolean {
        if (item !in blocklist) return false
        Logger.get(appKey).d("{${item.value}} collection has been restricted.")
        return true
    }

    override fun allowTrackingItem(item: AirbridgeTrackingBlocklist) {
        blocklist.remove(item)
    }

    override fun blockTrackingItem(item: AirbridgeTrackingBlocklist) {
        blocklist.add(item)
    }

    override fun close() {
        gaidProvider.close()
        oaidProvider.close()
        faidProvider.close()
    }
}
