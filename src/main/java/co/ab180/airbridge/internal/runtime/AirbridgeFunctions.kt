/*
 * Declares the internal operations the SDK runtime exposes: setup and on/off control, web view
 * bridging, user identity and attributes, aliases, the tracking blocklist, identifiers, deeplinks,
 * tracking links with impressions and clicks, install referrer and advertising ID lookups, events
 * and in-app purchases. No implementation is given here, so each behaviour comes from the
 * implementing class. Most lookup and link methods come in overload pairs or triples that add
 * nullable OnSuccess and OnFailure callbacks one step at a time. They return a Boolean whose
 * meaning the implementer defines.
 */
package co.ab180.airbridge.internal.runtime

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import co.ab180.airbridge.AirbridgeInterface
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.common.AirbridgeStoreInAppPurchase
import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.common.ReferrerDetails
import com.google.firebase.messaging.RemoteMessage

internal interface AirbridgeFunctions {
    fun initializeSDK(app: Application, option: AirbridgeOption)
    fun enableSDK()
    fun disableSDK()
    fun registerPushToken(pushToken: String)
    fun isSDKEnabled(): Boolean
    fun isUninstallTrackingNotification(remoteMessage: RemoteMessage): Boolean
    /**
     * Receives a command as a raw string, the same shape that CommandHandler.handleCommand takes.
     */
    fun handleWebInterfaceCommand(command: String)

    //region WebView
    fun setWebInterface(webView: WebView, webToken: String)

    /**
     * Takes the web token and the caller's message-sending script text and returns a script
     * string. setWebInterface takes the same token together with the WebView it applies to.
     */
    fun createWebInterfaceScript(
        webToken: String,
        scriptForSendingMessageToAndroidInterface: String
    ): String
    //endregion
    
    //region User
    fun setUserID(id: String)
    fun clearUserID()
    fun setUserEmail(email: String)
    fun clearUserEmail()
    fun setUserPhone(phone: String)
    fun clearUserPhone()
    /**
     * Values are limited to these six types, and the overload is chosen by the argument's static
     * type: 3 resolves to Int, 3L to Long, 3.0 to Double and 3f to Float.
     */
    fun setUserAttribute(key: String, value: Double)
    fun setUserAttribute(key: String, value: Float)
    fun setUserAttribute(key: String, value: Int)
    fun setUserAttribute(key: String, value: Long)
    fun setUserAttribute(key: String, value: String)
    fun setUserAttribute(key: String, value: Boolean)
    fun removeUserAttribute(key: String)
    fun clearUserAttributes()
    fun clearUser()
    //endregion
    
    //region Alias
    fun setDeviceAlias(key: String, value: String)
    fun removeDeviceAlias(key: String)
    fun clearDeviceAlias()
    fun setUserAlias(key: String, value: String)
    fun removeUserAlias(key: String)
    fun clearUserAlias()
    //endregion

    //region Blocklist
    fun isTrackingEnabled(): Boolean
    fun startTracking()
    fun stopTracking()
    fun blockTrackingItem(item: AirbridgeTrackingBlocklist)
    fun allowTrackingItem(item: AirbridgeTrackingBlocklist)
    //endregion

    //region Id
    fun fetchDeviceUUID(onSuccess: OnSuccess<String>?): Boolean

    /**
     * The overloads without onFailure give the caller no failure callback. Both callbacks are
     * nullable, so the signature allows null for either.
     */
    fun fetchDeviceUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean
    fun fetchAirbridgeGeneratedUUID(onSuccess: OnSuccess<String>?): Boolean
    fun fetchAirbridgeGeneratedUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean
    //endregion

    //region Deferred Deeplink
    fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?): Boolean
    fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean

    fun handleDeferredDeeplink(
        apps: List<AirbridgeInterface>,
        onSuccess: OnSuccess<Uri>?
    ): Boolean

    fun handleDeferredDeeplink(
        apps: List<AirbridgeInterface>,
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean
    //endregion

    //region Tracking Link
    fun handleDeeplink(packageIntent: Intent, onSuccess: OnSuccess<Uri>?): Boolean
    fun handleDeeplink(packageIntent: Intent, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean

    /**
     * Unlike the other link methods, this returns Unit, so the created AirbridgeTrackingLink
     * reaches the caller only through onSuccess. options is a nullable map of arbitrary values.
     */
    fun createTrackingLink(channel: String, options: Map<String, Any>?, onSuccess: OnSuccess<AirbridgeTrackingLink>?)

    fun createTrackingLink(channel: String, options: Map<String, Any>?, onSuccess: OnSuccess<AirbridgeTrackingLink>?, onFailure: OnFailure?)

    //region Impression
    fun impression(trackingLink: Uri): Boolean
    /**
     * OnSuccess<Unit> carries no payload, so success is signalled only by the callback being
     * invoked.
     */
    fun impression(trackingLink: Uri, onSuccess: OnSuccess<Unit>?): Boolean
    fun impression(trackingLink: Uri, onSuccess: OnSuccess<Unit>?, onFailure: OnFailure?): Boolean
    //endregion

    //region Click
    fun click(trackingLink: Uri): Boolean
    fun click(trackingLink: Uri, onSuccess: OnSuccess<Unit>?): Boolean
    fun click(trackingLink: Uri, onSuccess: OnSuccess<Unit>?, onFailure: OnFailure?): Boolean
    //endregion
    //endregion

    //region Install Referrer
    fun fetchGoogleInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean
    /**
     * Even with onFailure defaulted to null, a Kotlin call that passes only onSuccess binds to the
     * single-argument overload above, because overload resolution prefers a candidate that needs
     * no default values. The same holds for each defaulted fetch pair below.
     */
    fun fetchGoogleInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure? = null): Boolean
    fun fetchGalaxyStoreInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean
    fun fetchGalaxyStoreInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure? = null): Boolean
    fun fetchHuaweiInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean
    fun fetchHuaweiInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure? = null): Boolean
    fun fetchMetaInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean
    fun fetchMetaInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure? = null): Boolean
    //endregion

    //region Ad Identifier
    fun fetchGoogleAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean
    fun fetchGoogleAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?, onFailure: OnFailure? = null): Boolean
    fun fetchHuaweiAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean
    fun fetchHuaweiAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?, onFailure: OnFailure? = null): Boolean
    fun fetchAmazonAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean
    fun fetchAmazonAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?, onFailure: OnFailure? = null): Boolean
    //endregion

    //region Event
    fun setAdditionalEventAttributes(eventType: AirbridgeEventType, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?)
    /**
     * List form of the overload above: it takes several event types with one pair of nullable
     * attribute maps.
     */
    fun setAdditionalEventAttributes(eventType: List<AirbridgeEventType>, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?)
    fun trackEvent(type: String)
    fun trackEvent(type: String, semanticAttributes: Map<String, Any>?)
    /**
     * The event type is a free-form String here, while setAdditionalEventAttributes takes
     * AirbridgeEventType values.
     */
    fun trackEvent(type: String, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?)
    //endregion

    //region InAppPurchase
    fun isInAppPurchaseTrackingEnabled(): Boolean
    fun startInAppPurchaseTracking()
    fun stopInAppPurchaseTracking()
    fun trackStoreInAppPurchaseEvent(inAppPurchase: AirbridgeStoreInAppPurchase)
    /**
     * Extends the single-argument overload with the same nullable semantic and custom attribute
     * maps that trackEvent takes.
     */
    fun trackStoreInAppPurchaseEvent(inAppPurchase: AirbridgeStoreInAppPurchase, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?)
    //endregion
}
