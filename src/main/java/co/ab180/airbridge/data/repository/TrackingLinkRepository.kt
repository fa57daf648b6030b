/*
 * Declares suspending calls that look up an existing tracking link by token name and ID, and
 * create a new one from a property map.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.internal.data.remote.response.TrackingLinkResult

interface TrackingLinkRepository {
    suspend fun getTrackingLink(tokenName: String, trackingLinkId: String): TrackingLinkResult
    suspend fun createTrackingLink(tokenName: String, properties: Map<String, Any?>): AirbridgeTrackingLink
}
