/*
 * Turns an EventSeed into the JSON text of one event packet and decides whether it may still be
 * buffered. buildEventBodyJson reads identity fields from SdkStorage, stored timestamps from
 * EventStore, and device, app and advertising state from DeviceInfoProvider. It passes them
 * through createEventData and createEventBody, encodes the resulting EventBody, and then checks
 * the store's limits. A null result means the packet is dropped, either because encoding threw or
 * because a count or size limit would be exceeded. The class also writes timestamps and identity
 * values back to SdkStorage and chooses the packet identifier.
 */
package co.ab180.airbridge.event.packet

import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.billing.api.UserAgent
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.debris.qualifier
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.identity.DefaultParams
import co.ab180.airbridge.identity.SdkInfo
import co.ab180.airbridge.internal.data.mapper.DeeplinkProcessor
import co.ab180.airbridge.internal.data.mapper.toGoogleReferrerData
import co.ab180.airbridge.internal.data.mapper.toHuaweiReferrerData
import co.ab180.airbridge.internal.data.mapper.toMetaReferrerData
import co.ab180.airbridge.internal.data.mapper.toSamsungReferrerData
import co.ab180.airbridge.internal.data.mapper.toUserInfo
import co.ab180.airbridge.internal.data.remote.body.EventBody
import co.ab180.airbridge.internal.data.remote.model.EventData
import co.ab180.airbridge.internal.data.remote.model.InstallReferrerData
import co.ab180.airbridge.internal.data.remote.model.UserInfo
import co.ab180.airbridge.internal.data.scrapper.DeviceInfoProvider
import co.ab180.airbridge.internal.domain.event.model.EventSeed
import co.ab180.airbridge.internal.domain.event.model.EventSession
import co.ab180.airbridge.internal.domain.util.EventUtils
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.json.JsonEncoder
import co.ab180.airbridge.log.Logger
import co.ab180.airbridge.retry.ByteSize
import co.ab180.airbridge.retry.distinctLowercase
import co.ab180.airbridge.storage.SdkStorage
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Each collaborator is looked up with this same qualifier, so instances with different qualifiers
 * read their own option and stores.
 */
internal class EventPacketRepositoryImpl(private val qualifier: String) : EventPacketProcessor {
    /**
     * Context is the only dependency injected without the qualifier.
     */
    private val contextLazy = DebrisInjector.lazyInject(Context::class.java)
    private val optionLazy = DebrisInjector.lazyInject(AirbridgeOption::class.java, qualifier(qualifier))
    private val identityStorageLazy = DebrisInjector.lazyInject(SdkStorage::class.java, qualifier(qualifier))
    private val eventStorageLazy = DebrisInjector.lazyInject(EventStore::class.java, qualifier(qualifier))
    private val dataProviderLazy = DebrisInjector.lazyInject(DeviceInfoProvider::class.java, qualifier(qualifier))

    private val context by contextLazy
    private val option by optionLazy
    private val identityStorage by identityStorageLazy
    private val eventStorage by eventStorageLazy
    private val dataProvider by dataProviderLazy

    /**
     * This initializer reads option while the instance is being constructed. The deeplink matcher
     * is therefore fixed to the option's name and its custom domains, passed through
     * distinctLowercase, as they were at that moment.
     */
    private val urlConfig: DeeplinkProcessor = DeeplinkProcessor(option.name, option.customDomains.distinctLowercase())

    /**
     * Writes the timestamp into the storage's installTime. createEventData reads that value back
     * and sends it as installTime only when it is non-zero.
     */
    override fun setLastSentTime(timestamp: Long) {
        identityStorage.installTime = timestamp
    }

    /**
     * Assembles event data by combining device advertising state, session info,
     * and timestamps from the event seed and repository storage.
     */
    private suspend fun createEventData(
        eventSeed: EventSeed,
        eventSession: EventSession,
        latestTimestamp: Long?,
        eventTimestamp: Long?
    ): EventData {
        // 1. Capture advertising and device state
        val state = dataProvider.getAdvertisingState(eventSeed.isChkInstallReferrerEnabled)

        // 2. Assemble EventData
        return EventData(
            sessionId = eventSession.sessionId,
            appInUsedTime = eventSession.startTime,
            sessionTimeout = option.sessionTimeoutMillis,
            eventCategory = eventSeed.triggerTypeValue.eventCategory,
            deeplink = eventSeed.deeplinkValue,
            isSupportedDeeplink = eventSeed.deeplinkValue
                ?.takeIf { it.isNotEmpty() }
                ?.let { urlConfig.isDeeplinkSupported(it) },

            // Metrics from device state
            deviceMemoryFree = state.freeMemory,
            deviceMemoryTotal = state.totalMemory,

            referrer = eventSeed.referrerValue,
            networkType = state.networkType,
            batteryLevel = state.batteryLevel,
            fcmToken = eventSeed.pushTokenValue,

            // Referrer data constructed from the state object
            metaInstallReferrer = state.metaReferrer?.toMetaReferrerData(),
            installReferrer = InstallReferrerData(
                google = state.googleReferrer?.toGoogleReferrerData(),
                huawei = state.huaweiReferrer?.toHuaweiReferrerData(),
                samsung = state.samsungReferrer?.toSamsungReferrerData()
            ),

            // User Agents and Local Storage info
            userAgent = UserAgent.of(context, option),
            defaultUserAgent = UserAgent.of(context),

            goal = eventSeed.goalDataValue,
            sessionStartTime = identityStorage.sessionStartTime.takeIf { it != 0L },

            lastEventTime = latestTimestamp,
            previousEventTime = eventTimestamp,

            sessionCount = identityStorage.sessionCount.takeIf { it != 0L },
            installTime = identityStorage.installTime.takeIf { it != 0L }
        )
    }

    /**
     * Returns the encoded body, or null when the packet must be dropped. The eventId becomes the
     * body's uuid and is the id shown in every log line here.
     */
    override suspend fun buildEventBodyJson(eventSeed: EventSeed, eventId: String): String? {
        // 1. Event metadata
        val category = EventUtils.eventKey(eventSeed)
        // The event type's ordinal decides below whether the store's latest timestamp is sent,
        // while eventKey gives the per-category key for the stored event timestamp.
        val categoryType = eventSeed.eventTypeValue
        val eventTimestamp = eventSeed.timestamp

        // 2. Session identity info
        val appName = identityStorage.appName ?: ""
        // A missing app name becomes an empty string. The session built here supplies the
        // sessionId and appInUsedTime fields of the event data.
        val eventSession = EventSession(appName, identityStorage.lastUpdateTime)

        // 3. User Identity info
        val userInfo = toUserInfo(identityStorage, option.isUserInfoHashEnabled, qualifier)

        // 4. Stats logic based on EventType: only these event type ordinals carry the latest stored timestamp
        val latestTimestamp = when (categoryType.ordinal) {
            // Only ordinals 1, 2, 6 and 7 send the store's latestTimestamp as lastEventTime; for
            // example, ordinal 3 falls to the else branch and lastEventTime is null.
            1, 2, 6, 7 -> {
                eventStorage.latestTimestamp
            }

            else -> null
        }

        // This is the timestamp stored for the same eventKey, sent as previousEventTime; it is
        // null when the store has no entry for the key.
        val eventTimestampFromDb = eventStorage.getEventTimestamp(category)

        // 5. Create EventData and EventBody
        val eventData = createEventData(eventSeed, eventSession, latestTimestamp, eventTimestampFromDb)
        // The option's default parameters are always included. When the seed has sdkAttributes
        // they are added with Map plus, so a seed key overrides a default of the same name:
        // defaults {a:1} with seed {a:2, b:3} give {a:2, b:3}.
        val attributes = eventSeed.sdkAttributes?.let { DefaultParams.of(option) + it }
            ?: DefaultParams.of(option)
        val eventBody = createEventBody(eventId, eventTimestamp, userInfo, eventData, attributes)

        // 6. Parse
        val body = try {
            val bodyClass: KClass<*> = EventBody::class
            when (bodyClass) {
                Map::class -> JsonEncoder.encodeMap(eventBody as Map<*, *>).toString()
                List::class -> JsonEncoder.encodeList(eventBody as List<*>).toString()
                else -> JsonParser.toJsonObject(eventBody).toString()
            }
        } catch (e: Throwable) {
            // Any Throwable raised while encoding, errors included, is logged with the event id
            // and the whole body, and the event is dropped by returning null.
            Logger.getLogger(qualifier)
                .error("Event packet is ignored by Parser error: category={${eventBody.uuid}} body={$eventBody}")
            return null
        }

        // The limit check runs only after encoding, because the size test needs the encoded body's
        // length.
        if (exceedsBufferLimit(eventBody, body.length)) return null

        return body
    }

    /**
     * Each identity check compares a stored value with a current one and calls the storage only
     * when they differ, so repeated calls with unchanged values write nothing.
     */
    override suspend fun updatePreviousIdentity(eventSeed: EventSeed) {
        // Email
        val user = identityStorage.userEmail
        if (identityStorage.previousUserEmail != user) {
            identityStorage.putLong(user, eventSeed.timestamp)
        }

        // Device ID
        val deviceId = dataProvider.getDeviceId()
        // The current device id comes from dataProvider and is compared against the storage's
        // referrer field.
        if (identityStorage.referrer != deviceId) {
            val value =
                if (identityStorage.referrer == "00000000-0000-0000-0000-000000000000") 0L else eventSeed.timestamp
            identityStorage.putLongExtra(deviceId, value)
        }
    }

    /**
     * Gathers the SDK version, platform, app info and device info around the given user and
     * context data. Device info collection follows the option's location and TCF flags.
     */
    private suspend fun createEventBody(
        eventId: String,
        timestamp: Long,
        userInfo: UserInfo,
        eventData: EventData,
        attributes: Map<String, Any>?
    ): EventBody {
        val version = SdkInfo.getVersion()
        val platform = option.platform
        val appInfo = dataProvider.getAppInfo()
        val locationCollectionEnabled = option.isLocationCollectionEnabled
        val deviceInfo = dataProvider.getDeviceInfo(locationCollectionEnabled, option.isCollectTCFDataEnabled)
        // The attributes are nested under the key sdkAttributes, and extraData is null when no
        // attributes are given.
        val extraData = attributes?.let { mapOf("sdkAttributes" to it) }

        return EventBody(
            uuid = eventId,
            sdkVersion = version,
            sdkConfig = platform,
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            appUser = userInfo,
            contextData = eventData,
            eventTime = timestamp,
            extraData = extraData,
        )
    }

    /**
     * sending packet identifier: a stored id for two event types, otherwise a random uuid
     */
    override fun serializePacket(eventSeed: EventSeed): String = when (eventSeed.eventTypeValue.ordinal) {
        // Because the stored pushToken is reused, packets of ordinals 0 and 5 get the same id
        // until that stored value changes, while each call for any other type draws a new UUID.
        0, 5 -> identityStorage.pushToken
        else -> UUID.randomUUID().toString()
    }

    /**
     * Returns true, after logging, when one more packet would break either limit. The count check
     * runs first, so a buffer that is over both limits is reported as a count error.
     */
    private fun exceedsBufferLimit(eventBody: EventBody, bodyLength: Int): Boolean {
        // For example, with eventMaximumBufferCount 1000 and 1000 stored packets, 1001 > 1000 and
        // the packet is refused; with 999 stored packets it passes.
        if (eventStorage.getEventCount() + 1L > option.eventMaximumBufferCount) {
            Logger.getLogger(qualifier).error("Event packet is ignored by eventBufferCountLimit: category={${eventBody.uuid}} body={$eventBody}")
            return true
        }
        // The body's character length is counted as its byte size and added to the store's current
        // total.
        val currentBufferSize = eventStorage.totalEventSize + bodyLength
        // The configured maximum is read as gigabytes and converted through ByteSize, so it can be
        // compared with the running total in bytes.
        if (ByteSize.ofBytes(currentBufferSize) > ByteSize.ofGigabytes(option.eventMaximumBufferSize)) {
            Logger.getLogger(qualifier).error("Event packet is ignored by eventBufferSizeLimit: category={${eventBody.uuid}} body={$eventBody}")
            return true
        }
        return false
    }
}
