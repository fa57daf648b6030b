// Stand-in for the in-app purchase event factory of the Airbridge SDK (io.airbridge:sdk-android), which
// no registry here serves: it turns one Google Play purchase into the event the tracker sends.
package co.ab180.airbridge.core.definitions.purchase

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.billing.client.Purchase
import co.ab180.airbridge.common.Event
import org.json.JSONObject

internal object InAppPurchaseEventFactory {
    private const val CATEGORY = "in_app_purchase"

    /**
     * Returns null when the purchase's JSON can't be read; otherwise an event whose semantic
     * attributes carry the order, product and token of the purchase and the environment.
     */
    fun create(
        inAppPurchase: Purchase,
        semanticAttributes: Map<String, Any?>,
        customAttributes: Map<String, Any?>,
        inAppPurchaseEnvironment: AirbridgeOption.InAppPurchaseEnvironment,
    ): Event? {
        val json = try {
            JSONObject(inAppPurchase.originalJson)
        } catch (e: Exception) {
            return null
        }
        val purchaseAttributes = mapOf(
            "orderId" to json.optString("orderId").ifEmpty { null },
            "productId" to json.optString("productId").ifEmpty { null },
            "purchaseToken" to json.optString("purchaseToken").ifEmpty { null },
            "environment" to inAppPurchaseEnvironment.name.lowercase(),
        )
        return Event(CATEGORY, purchaseAttributes + semanticAttributes, customAttributes)
    }
}
