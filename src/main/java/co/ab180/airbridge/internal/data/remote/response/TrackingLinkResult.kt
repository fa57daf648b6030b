/*
 * Describes where a tracking link leads: an app name, a deeplink and a fallback, mapped by
 * TrackingLinkResultSerializer.
 */
package co.ab180.airbridge.internal.data.remote.response

import co.ab180.airbridge.internal.foundation.parser.FieldName
import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.TrackingLinkResultSerializer

/**
 * No field has a default, so every argument must be passed, even when null.
 */
@RuleWith(TrackingLinkResultSerializer::class)
data class TrackingLinkResult(
    @FieldName("appName")
    val appName: String?,

    @FieldName("deeplink")
    val deeplink: String?,

    @FieldName("fallback")
    val fallback: String?,
)
