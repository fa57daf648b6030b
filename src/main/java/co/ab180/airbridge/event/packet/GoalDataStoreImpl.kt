/*
 * Persists GoalData for each event type as JSON text in EventStore and serves it through an
 * in-memory cache. On a cache miss, getGoalData loads and parses the stored text, then caches the
 * result, null included. setGoalData writes storage and drops the cache entry, so the next read
 * parses the new text. Both public methods are synchronized on the instance, so the cache and
 * storage change together.
 */
package co.ab180.airbridge.event.packet

import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.internal.core.di.lazyInject
import co.ab180.airbridge.internal.core.di.qualifier
import co.ab180.airbridge.internal.core.log.Logger
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.internal.data.remote.model.GoalData
import co.ab180.airbridge.internal.foundation.parser.JsonParser
import co.ab180.airbridge.internal.foundation.parser.json.JsonConverter
import co.ab180.airbridge.internal.foundation.parser.json.JsonEncoder
import org.json.JSONArray
import org.json.JSONObject

internal class GoalDataStoreImpl(
    private val qualifierName: String
) : GoalDataStore {

    private val storage by lazyInject(EventStore::class.java, qualifier(qualifierName))

    /**
     * Holds null for types whose stored text was absent or failed to parse, so those types are not
     * read again until setGoalData runs for them.
     */
    private val goalCache = mutableMapOf<AirbridgeEventType, GoalData?>()

    @Synchronized
    override fun getGoalData(type: AirbridgeEventType): GoalData? {
        // A cached null is returned as is, without loading again
        if (goalCache.containsKey(type)) {
            return goalCache[type]
        }
        return loadGoalData(type).also { goalCache[type] = it }
    }

    @Synchronized
    override fun setGoalData(type: AirbridgeEventType, data: GoalData) {
        // Empty attribute maps count as absent. If both parts are null or empty, the stored text
        // and the cache entry are cleared instead of writing an empty object.
        val semanticAttributes = data.semanticAttributes.takeUnless { it.isNullOrEmpty() }
        val customAttributes = data.customAttributes.takeUnless { it.isNullOrEmpty() }
        if (semanticAttributes == null && customAttributes == null) {
            storage.clearAdditionalEventAttributes(type)
            goalCache.remove(type)
            return
        }

        val toStore = runCatching {
            val serializing = GoalData(
                semanticAttributes = semanticAttributes,
                customAttributes = customAttributes,
            )
            // The branch is chosen by comparing the GoalData class itself, not the value, against
            // Map and List. For a class that is neither, JsonParser.toJsonObject builds the text.
            when (GoalData::class) {
                Map::class -> JsonEncoder.encodeMap(serializing as Map<*, *>).toString()
                List::class -> JsonEncoder.encodeList(serializing as List<*>).toString()
                else -> JsonParser.toJsonObject(serializing).toString()
            }
        }.getOrElse { throwable ->
            Logger.of(qualifierName).f("Additional event attributes are ignored: type={$type} error={$throwable}")
            // A serialization failure is logged and leaves both the stored text and the cache
            // untouched.
            return
        }

        storage.setAdditionalEventAttributes(type, toStore)
        goalCache.remove(type)
    }

    private fun loadGoalData(type: AirbridgeEventType): GoalData? {
        return storage.getAdditionalEventAttributes(type)?.let { saved ->
            parseGoalData(type, saved)
        }
    }

    private fun parseGoalData(
        type: AirbridgeEventType,
        saved: String
    ): GoalData? = runCatching {
        when (GoalData::class) {
            Map::class -> {
                JsonConverter.toMap(JSONObject(saved)) as GoalData
            }
            List::class -> {
                JsonConverter.toList(JSONArray(saved)) as? GoalData ?: throw IllegalAccessException()
            }
            else -> {
                val jsonObject = JSONObject(saved)
                JsonParser.getAdapter(GoalData::class.java)?.decoder?.decode(jsonObject) as? GoalData
                    ?: throw IllegalAccessException()
            }
        }
    }.getOrElse { throwable ->
        Logger.of(qualifierName).f("Additional event attributes are ignored: type={$type} error={$throwable}")
        null
    }
}
