/*
 * Wraps a GeneratedTrackingLinkInfo under the JSON key "data", with parsing handed to
 * GeneratedTrackingLinkResultAdapter.
 */
package co.ab180.airbridge.internal.data.remote.response

import co.ab180.airbridge.internal.foundation.parser.FieldName
import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.GeneratedTrackingLinkResultAdapter

/**
 * The nested info is required and not nullable.
 */
@RuleWith(GeneratedTrackingLinkResultAdapter::class)
data class GeneratedTrackingLinkResult(
    @FieldName("data")
    val data: GeneratedTrackingLinkInfo
)
