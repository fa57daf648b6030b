/*
 * Declares the event-tracking calls: tracking a prepared Event, storing extra attributes per event
 * type, and tracking a store in-app purchase.
 */
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.common.AirbridgeStoreInAppPurchase
import co.ab180.airbridge.common.Event
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel

internal interface EventTracking {
    /**
     * Callers may omit attributes, which then defaults to null.
     */
    fun trackEvent(
        model: RemoteEventModel,
        event: Event,
        attributes: Map<String, Any?>? = null,
    )

    /**
     * Stores attributes against event types instead of sending an event.
     */
    fun setAdditionalEventAttributes(
        types: List<AirbridgeEventType>,
        semanticAttributes: Map<String, Any?>,
        customAttributes: Map<String, Any?>
    )

    fun trackStoreInAppPurchaseEvent(
        purchase: AirbridgeStoreInAppPurchase,
        semanticAttributes: Map<String, Any?>,
        customAttributes: Map<String, Any?>
    )
}
