/*
 * Maps event data to and from a flat JSON object. It covers session identifiers and timing,
 * referrer and install details, the push token, app-market fields and several previous-event
 * timestamps. Three nested models (Meta install referrer, install referrer and goal data) go
 * through JsonParser: out with toJsonObject, in with the adapter found by findAdapterEntry. Every
 * key passes through fieldName in both directions. A rename on one side only would make that field
 * disappear after a round trip.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.common.cache.json.optBooleanOrNull
import co.ab180.airbridge.common.cache.json.optLongOrNull
import co.ab180.airbridge.common.cache.json.optStringOrNull
import co.ab180.airbridge.internal.data.remote.model.EventData
import co.ab180.airbridge.internal.data.remote.model.GoalData
import co.ab180.airbridge.internal.data.remote.model.InstallReferrerData
import co.ab180.airbridge.internal.data.remote.model.MetaInstallReferrerData
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class EventDataJsonAdapter : JsonAdapter<EventData>() {
    /**
     * Writes 22 keys. Any null property, whether a scalar or a nested model, is dropped from the
     * object, because org.json's put removes a key when given null.
     */
    override fun toJson(eventData: EventData) = newJsonObject().apply {
        put(fieldName("sessionId"), eventData.sessionId)
        put(fieldName("sessionStartTimestamp"), eventData.sessionStartTimestamp)
        put(fieldName("sessionTimeoutMillis"), eventData.sessionTimeoutMillis)
        put(fieldName("triggeredBy"), eventData.triggeredBy)
        put(fieldName("deeplink"), eventData.deeplink)
        put(fieldName("isUniversalTrackingLink"), eventData.isUniversalTrackingLink)
        put(fieldName("installTimestamp"), eventData.installTimestamp)
        put(fieldName("installBeginTimestamp"), eventData.installBeginTimestamp)
        put(fieldName("referrer"), eventData.referrer)
        put(fieldName("googleReferrer"), eventData.googleReferrer)
        put(fieldName("referrerClickTimestamp"), eventData.referrerClickTimestamp)
        put(fieldName("pushToken"), eventData.pushToken)
        // Nested models are serialized only when present. Each call relies on an adapter for that
        // type being registered with JsonParser.
        put(fieldName("metaInstallReferrerData"), eventData.metaInstallReferrerData?.let { JsonParser.toJsonObject(it) })
        put(fieldName("installReferrerData"), eventData.installReferrerData?.let { JsonParser.toJsonObject(it) })
        put(fieldName("appMarketIdentifier"), eventData.appMarketIdentifier)
        put(fieldName("appMarketPackageName"), eventData.appMarketPackageName)
        put(fieldName("goalData"), eventData.goalData?.let { JsonParser.toJsonObject(it) })
        put(fieldName("installEventTimestamp"), eventData.installEventTimestamp)
        put(fieldName("previousEventTimestamp"), eventData.previousEventTimestamp)
        put(fieldName("previousSameCategoryEventTimestamp"), eventData.previousSameCategoryEventTimestamp)
        put(fieldName("previousUserIDUpdatedTimestamp"), eventData.previousUserIDUpdatedTimestamp)
        put(fieldName("previousDeviceUUIDUpdatedTimestamp"), eventData.previousDeviceUUIDUpdatedTimestamp)
    }

    /**
     * Only sessionId, sessionStartTimestamp and sessionTimeoutMillis use plain optString and
     * optLong. When those keys are missing they come back as "" and 0 instead of failing. Every
     * other scalar is read through the optStringOrNull, optLongOrNull and optBooleanOrNull
     * helpers.
     */
    override fun fromJson(json: JSONObject) = EventData(
        sessionId = json.optString(fieldName("sessionId")),
        sessionStartTimestamp = json.optLong(fieldName("sessionStartTimestamp")),
        sessionTimeoutMillis = json.optLong(fieldName("sessionTimeoutMillis")),
        triggeredBy = json.optStringOrNull(fieldName("triggeredBy")),
        deeplink = json.optStringOrNull(fieldName("deeplink")),
        isUniversalTrackingLink = json.optBooleanOrNull(fieldName("isUniversalTrackingLink")),
        installTimestamp = json.optLongOrNull(fieldName("installTimestamp")),
        installBeginTimestamp = json.optLongOrNull(fieldName("installBeginTimestamp")),
        referrer = json.optStringOrNull(fieldName("referrer")),
        googleReferrer = json.optStringOrNull(fieldName("googleReferrer")),
        referrerClickTimestamp = json.optLongOrNull(fieldName("referrerClickTimestamp")),
        pushToken = json.optStringOrNull(fieldName("pushToken")),
        metaInstallReferrerData = json.optJSONObject(fieldName("metaInstallReferrerData"))?.let {
            // A nested object is parsed only when the key holds a JSON object, and an absent or
            // non-object value gives null. When the object is present, a missing adapter or one
            // that returns the wrong type throws IllegalAccessException.
            JsonParser.findAdapterEntry(MetaInstallReferrerData::class.java)?.adapter
                ?.fromJson(it) as? MetaInstallReferrerData
                ?: throw IllegalAccessException()
        },
        installReferrerData = json.optJSONObject(fieldName("installReferrerData"))?.let {
            JsonParser.findAdapterEntry(InstallReferrerData::class.java)?.adapter
                ?.fromJson(it) as? InstallReferrerData
                ?: throw IllegalAccessException()
        },
        appMarketIdentifier = json.optStringOrNull(fieldName("appMarketIdentifier")),
        appMarketPackageName = json.optStringOrNull(fieldName("appMarketPackageName")),
        goalData = json.optJSONObject(fieldName("goalData"))?.let {
            // goalData follows the same present-or-null rule, so a malformed goal object fails the
            // whole EventData parse instead of being skipped.
            JsonParser.findAdapterEntry(GoalData::class.java)?.adapter?.fromJson(it) as? GoalData
                ?: throw IllegalAccessException()
        },
        installEventTimestamp = json.optLongOrNull(fieldName("installEventTimestamp")),
        previousEventTimestamp = json.optLongOrNull(fieldName("previousEventTimestamp")),
        previousSameCategoryEventTimestamp = json.optLongOrNull(fieldName("previousSameCategoryEventTimestamp")),
        previousUserIDUpdatedTimestamp = json.optLongOrNull(fieldName("previousUserIDUpdatedTimestamp")),
        previousDeviceUUIDUpdatedTimestamp = json.optLongOrNull(fieldName("previousDeviceUUIDUpdatedTimestamp"))
    )
}
