/*
 * Declares one suspending operation that delivers an attribution result map to a callback.
 */
package co.ab180.airbridge.data.repository

internal interface AttributionProcessor {
    suspend fun processAttributionResult(finishCallback: (Map<String, String>) -> Unit)
}
