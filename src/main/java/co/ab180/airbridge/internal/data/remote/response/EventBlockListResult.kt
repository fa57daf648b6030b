/*
 * Carries the server's event block settings: a flag that blocks every event, a list of blocked
 * categories and an update timestamp, parsed by EventBlockListResultSerializer.
 */
package co.ab180.airbridge.internal.data.remote.response

import co.ab180.airbridge.internal.foundation.parser.FieldName
import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.EventBlockListResultSerializer

/**
 * Only the timestamp is nullable, so the flag and category list must always be given.
 */
@RuleWith(EventBlockListResultSerializer::class)
data class EventBlockListResult(
    @FieldName("eventBlockAll")
    val eventBlockAll: Boolean,

    @FieldName("eventBlockCategories")
    val eventBlockCategories: List<String>,

    @FieldName("eventBlockUpdatedTimestamp")
    val eventBlockUpdatedTimestamp: Long?,
)
