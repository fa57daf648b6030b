/*
 * Holds the server's answer to a deferred deeplink lookup, with each JSON key bound by FieldName
 * and parsing handed to DeferredDeeplinkResultSerializer.
 */
package co.ab180.airbridge.internal.data.remote.response

import co.ab180.airbridge.internal.foundation.parser.FieldName
import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.DeferredDeeplinkResultSerializer

/**
 * The timestamp comes from key "at"; deeplink may be null, and encrypted defaults to null when a
 * caller omits it.
 */
@RuleWith(DeferredDeeplinkResultSerializer::class)
data class DeferredDeeplinkResult(
    @FieldName("at")
    val timestamp: Long,

    @FieldName("deeplink")
    val deeplink: String?,

    @FieldName("encryptedClickTimestamp")
    val encrypted: String? = null,
)
