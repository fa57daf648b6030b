/*
 * Holds the short URL and QR code URL of a generated tracking link, mapped from JSON by
 * GeneratedTrackingLinkInfoAdapter.
 */
package co.ab180.airbridge.internal.data.remote.response

import co.ab180.airbridge.internal.foundation.parser.FieldName
import co.ab180.airbridge.internal.foundation.parser.RuleWith
import co.ab180.airbridge.json.adapter.GeneratedTrackingLinkInfoAdapter

/**
 * Neither URL is nullable.
 */
@RuleWith(GeneratedTrackingLinkInfoAdapter::class)
data class GeneratedTrackingLinkInfo(
    @FieldName("shortURL")
    val shortURL: String,

    @FieldName("qrcodeURL")
    val qrcodeURL: String
)
