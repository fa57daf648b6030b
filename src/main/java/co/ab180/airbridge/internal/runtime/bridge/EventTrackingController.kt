/*
 * Turns bridge calls into work for the tracker, the tracking repository and the purchase factory,
 * all looked up under one qualifier. Plain events go straight to EventTracker2, and extra
 * attributes are written to the repository once per event type. Store purchases are first
 * converted into an Event and then sent through the same trackEvent path. The options are read
 * only for the purchase environment.
 */
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.common.AirbridgeStoreInAppPurchase
import co.ab180.airbridge.common.Event
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.core.common.logger.Logger2
import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.core.definitions.event.EventTracker2
import co.ab180.airbridge.core.definitions.purchase.InAppPurchaseEventFactory
import co.ab180.airbridge.internal.data.remote.model.EventCategory2
import co.ab180.airbridge.internal.data.remote.model.GoalData
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel

internal class EventTrackingController(private val qualifierName: String) : EventTracking {
    private val options by DebrisInjector.lazyInject(AirbridgeOption::class.java, qualifier(qualifierName))
    private val tracking by DebrisInjector.lazyInject(EventTracker2::class.java, qualifier(qualifierName))
    private val goalTracker by DebrisInjector.lazyInject(TrackingRepository::class.java, qualifier(qualifierName))

    /**
     * The category is only logged; the tracker always receives EventCategory2.UNDEFINED, whatever
     * the event.
     */
    override fun trackEvent(model: RemoteEventModel, event: Event, attributes: Map<String, Any?>?) {
        Logger2.get(qualifierName).debug("Track in-app event: category={${event.category}}")
        tracking.trackEvent(
            category = EventCategory2.UNDEFINED,
            model = model,
            event = event,
            attributes = attributes,
        )
    }

    override fun setAdditionalEventAttributes(
        types: List<AirbridgeEventType>,
        semanticAttributes: Map<String, Any?>,
        customAttributes: Map<String, Any?>
    ) {
        // One GoalData is built, and the same instance is stored for every type. For example,
        // types [A, B] give both keys the same object, and an empty list stores nothing.
        val goalData = GoalData(
            semanticAttributes = semanticAttributes,
            customAttributes = customAttributes
        )
        types.forEach { eventType ->
            goalTracker.setGoalData(eventType, goalData)
        }
    }

    override fun trackStoreInAppPurchaseEvent(
        purchase: AirbridgeStoreInAppPurchase,
        semanticAttributes: Map<String, Any?>,
        customAttributes: Map<String, Any?>
    ) {
        val purchaseEvent = InAppPurchaseEventFactory.create(
            inAppPurchase = purchase.purchase,
            semanticAttributes = semanticAttributes,
            customAttributes = customAttributes,
            inAppPurchaseEnvironment = options.inAppPurchaseEnvironment
        )
        // The factory returns null for a purchase it cannot turn into an event. The error is then
        // logged with the purchase's original JSON, and nothing is tracked.
        if (purchaseEvent == null) {
            Logger2.get(qualifierName).error("Failed to create in-app purchase event: invalid purchase={${purchase.purchase.originalJson}}")
            return
        }
        // The attribute maps were already given to the factory, so no separate attributes are
        // passed here, and the model is fixed to SDK.
        trackEvent(RemoteEventModel.SDK, purchaseEvent)
    }
}
