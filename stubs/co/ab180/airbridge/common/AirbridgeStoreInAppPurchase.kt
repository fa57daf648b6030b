// Stand-in for the store purchase wrapper of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: it carries one Google Play purchase, read through the project's
// reflective billing wrapper, to the in-app purchase event.
package co.ab180.airbridge.common

import co.ab180.airbridge.billing.client.Purchase

class AirbridgeStoreInAppPurchase(val purchase: Purchase)
