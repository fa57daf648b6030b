/*
 * Declares the attribution source contract: a cached state read, a suspending state request, and
 * two suspending attribution requests.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.internal.definitions.model.AirbridgeError

internal interface AttributionDataSource {
    fun getCachedState(): AirbridgeError
    suspend fun requestState(): AirbridgeError

    suspend fun requestAttribution(pushToken: String): String
    suspend fun requestAttributionWithParams(params: List<Pair<String, AirbridgeError>>): String
}
