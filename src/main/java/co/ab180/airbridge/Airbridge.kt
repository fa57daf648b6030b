/*
 * Exposes the SDK's public calls as static members of a class, with each call forwarded unchanged
 * to one shared AirbridgeInterface held in INSTANCE. The companion object implements
 * AirbridgeFunctions, so every overload here overrides a member of that interface and passes its
 * arguments through to INSTANCE in the same order, returning whatever INSTANCE returns. @JvmStatic
 * on each member also places a static copy on Airbridge itself, so both Kotlin and Java callers
 * write Airbridge.trackEvent(...) with no instance. No state is kept here beyond INSTANCE, so any
 * order the calls need comes from AirbridgeInterface and not from this file.
 */
package co.ab180.airbridge

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.common.AirbridgeStoreInAppPurchase
import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.common.ReferrerDetails
import co.ab180.airbridge.internal.runtime.AirbridgeFunctions
import com.google.firebase.messaging.RemoteMessage

/**
 * The class itself has no members of its own; every entry point sits in the companion object
 * below.
 */
class Airbridge {
    companion object Interface : AirbridgeFunctions {
        @JvmField
        val INSTANCE: AirbridgeInterface = AirbridgeInterface()

        /**
         * Returns INSTANCE's Boolean result as is; this class adds no check or default of its own.
         */
        @JvmStatic
        override fun click(trackingLink: Uri): Boolean = INSTANCE.click(trackingLink)

        /**
         * No return type is declared, so it is inferred from INSTANCE.createTrackingLink; changing
         * that method's return type changes this public signature too.
         */
        @JvmStatic
        override fun createTrackingLink(channel: String, option: Map<String, Any>?, onSuccess: OnSuccess<AirbridgeTrackingLink>?) = INSTANCE.createTrackingLink(channel, option, onSuccess)

        /**
         * The callback is nullable and is passed on without a null check, so any handling of a
         * null onSuccess happens inside INSTANCE.
         */
        @JvmStatic
        override fun fetchAirbridgeGeneratedUUID(onSuccess: OnSuccess<String>?): Boolean = INSTANCE.fetchAirbridgeGeneratedUUID(onSuccess)

        @JvmStatic
        override fun fetchAmazonAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean = INSTANCE.fetchAmazonAdvertisingIdInfo(onSuccess)

        @JvmStatic
        override fun fetchDeviceUUID(onSuccess: OnSuccess<String>?): Boolean = INSTANCE.fetchDeviceUUID(onSuccess)

        @JvmStatic
        override fun fetchGalaxyStoreInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean = INSTANCE.fetchGalaxyStoreInstallReferrerDetails(onSuccess)

        @JvmStatic
        override fun fetchGoogleAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean = INSTANCE.fetchGoogleAdvertisingIdInfo(onSuccess)

        @JvmStatic
        override fun fetchGoogleInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean = INSTANCE.fetchGoogleInstallReferrerDetails(onSuccess)

        @JvmStatic
        override fun fetchHuaweiAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean = INSTANCE.fetchHuaweiAdvertisingIdInfo(onSuccess)

        @JvmStatic
        override fun fetchHuaweiInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean = INSTANCE.fetchHuaweiInstallReferrerDetails(onSuccess)

        @JvmStatic
        override fun fetchMetaInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean = INSTANCE.fetchMetaInstallReferrerDetails(onSuccess)

        /**
         * The Intent goes to INSTANCE without being read or copied here; only INSTANCE decides
         * whether it counts as a deeplink, and that decision comes back as the Boolean.
         */
        @JvmStatic
        override fun handleDeeplink(intent: Intent, onSuccess: OnSuccess<Uri>?): Boolean = INSTANCE.handleDeeplink(intent, onSuccess)

        /**
         * The one-argument form passes no app list; the forms that take apps are separate
         * overloads further down.
         */
        @JvmStatic
        override fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?): Boolean = INSTANCE.handleDeferredDeeplink(onSuccess)

        @JvmStatic
        override fun impression(trackingLink: Uri): Boolean = INSTANCE.impression(trackingLink)

        /**
         * This form takes a single event type, while the overload that takes
         * List<AirbridgeEventType> applies the same attributes to several types in one call.
         */
        @JvmStatic
        override fun setAdditionalEventAttributes(type: AirbridgeEventType, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?) = INSTANCE.setAdditionalEventAttributes(type, semanticAttributes, customAttributes)

        /**
         * setUserAttribute has six overloads, for Double, Float, Int, Long, String and Boolean,
         * and Kotlin picks one from the value's static type: 5 selects Int, 5L Long, 5.0 Double,
         * 5f Float.
         */
        @JvmStatic
        override fun setUserAttribute(key: String, value: Double) = INSTANCE.setUserAttribute(key, value)

        @JvmStatic
        override fun trackEvent(category: String) = INSTANCE.trackEvent(category)

        @JvmStatic
        override fun trackStoreInAppPurchaseEvent(purchase: AirbridgeStoreInAppPurchase) = INSTANCE.trackStoreInAppPurchaseEvent(purchase)

        /**
         * The click overloads take the link alone, the link plus onSuccess, or the link plus both
         * callbacks; each one calls the INSTANCE overload with the same arity.
         */
        @JvmStatic
        override fun click(trackingLink: Uri, onSuccess: OnSuccess<Unit>?): Boolean = INSTANCE.click(trackingLink, onSuccess)

        /**
         * As with the shorter form, the result type is inferred from INSTANCE, and both callbacks
         * are passed on even when null.
         */
        @JvmStatic
        override fun createTrackingLink(channel: String, option: Map<String, Any>?, onSuccess: OnSuccess<AirbridgeTrackingLink>?, onFailure: OnFailure?) = INSTANCE.createTrackingLink(channel, option, onSuccess, onFailure)

        @JvmStatic
        override fun fetchAirbridgeGeneratedUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchAirbridgeGeneratedUUID(onSuccess, onFailure)

        @JvmStatic
        override fun fetchAmazonAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchAmazonAdvertisingIdInfo(onSuccess, onFailure)

        @JvmStatic
        override fun fetchDeviceUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchDeviceUUID(onSuccess, onFailure)

        @JvmStatic
        override fun fetchGalaxyStoreInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchGalaxyStoreInstallReferrerDetails(onSuccess, onFailure)

        @JvmStatic
        override fun fetchGoogleAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchGoogleAdvertisingIdInfo(onSuccess, onFailure)

        @JvmStatic
        override fun fetchGoogleInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchGoogleInstallReferrerDetails(onSuccess, onFailure)

        @JvmStatic
        override fun fetchHuaweiAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchHuaweiAdvertisingIdInfo(onSuccess, onFailure)

        @JvmStatic
        override fun fetchHuaweiInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchHuaweiInstallReferrerDetails(onSuccess, onFailure)

        @JvmStatic
        override fun fetchMetaInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?, onFailure: OnFailure?): Boolean = INSTANCE.fetchMetaInstallReferrerDetails(onSuccess, onFailure)

        @JvmStatic
        override fun handleDeeplink(intent: Intent, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean = INSTANCE.handleDeeplink(intent, onSuccess, onFailure)

        @JvmStatic
        override fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean = INSTANCE.handleDeferredDeeplink(onSuccess, onFailure)

        @JvmStatic
        override fun impression(trackingLink: Uri, onSuccess: OnSuccess<Unit>?): Boolean = INSTANCE.impression(trackingLink, onSuccess)

        /**
         * Passing an empty list still calls INSTANCE; this method does not filter or reject it.
         */
        @JvmStatic
        override fun setAdditionalEventAttributes(types: List<AirbridgeEventType>, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?) = INSTANCE.setAdditionalEventAttributes(types, semanticAttributes, customAttributes)

        /**
         * The Float overload does not widen to Double here; INSTANCE receives a Float.
         */
        @JvmStatic
        override fun setUserAttribute(key: String, value: Float) = INSTANCE.setUserAttribute(key, value)

        @JvmStatic
        override fun trackEvent(category: String, semanticAttributes: Map<String, Any>?) = INSTANCE.trackEvent(category, semanticAttributes)

        @JvmStatic
        override fun trackStoreInAppPurchaseEvent(purchase: AirbridgeStoreInAppPurchase, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?) = INSTANCE.trackStoreInAppPurchaseEvent(purchase, semanticAttributes, customAttributes)

        /**
         * This three-argument click is the fullest form; the shorter overloads leave out one or
         * both callbacks.
         */
        @JvmStatic
        override fun click(trackingLink: Uri, onSuccess: OnSuccess<Unit>?, onFailure: OnFailure?): Boolean = INSTANCE.click(trackingLink, onSuccess, onFailure)

        // This overload has no failure callback
        @JvmStatic
        override fun handleDeferredDeeplink(apps: List<AirbridgeInterface>, onSuccess: OnSuccess<Uri>?): Boolean = INSTANCE.handleDeferredDeeplink(apps, onSuccess, null)

        /**
         * Like click, impression comes in three overloads of one, two and three arguments, each
         * forwarded with the same arity.
         */
        @JvmStatic
        override fun impression(trackingLink: Uri, onSuccess: OnSuccess<Unit>?, onFailure: OnFailure?): Boolean = INSTANCE.impression(trackingLink, onSuccess, onFailure)

        /**
         * An Int argument comes here and not to the Long overload, so 42 and 42L reach different
         * INSTANCE methods.
         */
        @JvmStatic
        override fun setUserAttribute(key: String, value: Int) = INSTANCE.setUserAttribute(key, value)

        @JvmStatic
        override fun trackEvent(category: String, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?) = INSTANCE.trackEvent(category, semanticAttributes, customAttributes)

        /**
         * This is the full form that the two-argument apps overload above relies on, since that
         * one passes null for onFailure.
         */
        @JvmStatic
        override fun handleDeferredDeeplink(apps: List<AirbridgeInterface>, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean = INSTANCE.handleDeferredDeeplink(apps, onSuccess, onFailure)

        @JvmStatic
        override fun setUserAttribute(key: String, value: Long) = INSTANCE.setUserAttribute(key, value)

        /**
         * Strings are passed without trimming or a length check.
         */
        @JvmStatic
        override fun setUserAttribute(key: String, value: String) = INSTANCE.setUserAttribute(key, value)

        @JvmStatic
        override fun setUserAttribute(key: String, value: Boolean) = INSTANCE.setUserAttribute(key, value)

        /**
         * allowTrackingItem and blockTrackingItem take the same AirbridgeTrackingBlocklist type;
         * whether one undoes the other depends on INSTANCE.
         */
        @JvmStatic
        override fun allowTrackingItem(item: AirbridgeTrackingBlocklist) = INSTANCE.allowTrackingItem(item)

        @JvmStatic
        override fun blockTrackingItem(item: AirbridgeTrackingBlocklist) = INSTANCE.blockTrackingItem(item)

        /**
         * The clear methods take no arguments and return whatever INSTANCE returns, which is not
         * declared here.
         */
        @JvmStatic
        override fun clearDeviceAlias() = INSTANCE.clearDeviceAlias()

        @JvmStatic
        override fun clearUser() = INSTANCE.clearUser()

        @JvmStatic
        override fun clearUserAlias() = INSTANCE.clearUserAlias()

        @JvmStatic
        override fun clearUserAttributes() = INSTANCE.clearUserAttributes()

        @JvmStatic
        override fun clearUserEmail() = INSTANCE.clearUserEmail()

        @JvmStatic
        override fun clearUserID() = INSTANCE.clearUserID()

        @JvmStatic
        override fun clearUserPhone() = INSTANCE.clearUserPhone()

        /**
         * Both strings are passed unchanged, and the String result is whatever INSTANCE builds
         * from them.
         */
        @JvmStatic
        override fun createWebInterfaceScript(webToken: String, postMessageScript: String): String = INSTANCE.createWebInterfaceScript(webToken, postMessageScript)

        @JvmStatic
        override fun disableSDK() = INSTANCE.disableSDK()

        @JvmStatic
        override fun enableSDK() = INSTANCE.enableSDK()

        /**
         * The raw command string from the web side goes straight to INSTANCE; it is not parsed
         * here.
         */
        @JvmStatic
        override fun handleWebInterfaceCommand(command: String) = INSTANCE.handleWebInterfaceCommand(command)

        /**
         * The Application and option reach INSTANCE as given; this layer keeps no record of
         * whether initialization has happened.
         */
        @JvmStatic
        override fun initializeSDK(app: Application, option: AirbridgeOption) = INSTANCE.initializeSDK(app, option)

        @JvmStatic
        override fun isInAppPurchaseTrackingEnabled(): Boolean = INSTANCE.isInAppPurchaseTrackingEnabled()

        @JvmStatic
        override fun isSDKEnabled(): Boolean = INSTANCE.isSDKEnabled()

        @JvmStatic
        override fun isTrackingEnabled(): Boolean = INSTANCE.isTrackingEnabled()

        /**
         * This signature takes Firebase Messaging's RemoteMessage, so a caller of this method
         * needs that type on its classpath.
         */
        @JvmStatic
        override fun isUninstallTrackingNotification(remoteMessage: RemoteMessage): Boolean = INSTANCE.isUninstallTrackingNotification(remoteMessage)

        @JvmStatic
        override fun registerPushToken(token: String) = INSTANCE.registerPushToken(token)

        @JvmStatic
        override fun removeDeviceAlias(key: String) = INSTANCE.removeDeviceAlias(key)

        @JvmStatic
        override fun removeUserAlias(key: String) = INSTANCE.removeUserAlias(key)

        @JvmStatic
        override fun removeUserAttribute(key: String) = INSTANCE.removeUserAttribute(key)

        @JvmStatic
        override fun setDeviceAlias(key: String, value: String) = INSTANCE.setDeviceAlias(key, value)

        @JvmStatic
        override fun setUserAlias(key: String, value: String) = INSTANCE.setUserAlias(key, value)

        @JvmStatic
        override fun setUserEmail(email: String) = INSTANCE.setUserEmail(email)

        @JvmStatic
        override fun setUserID(id: String) = INSTANCE.setUserID(id)

        @JvmStatic
        override fun setUserPhone(phone: String) = INSTANCE.setUserPhone(phone)

        /**
         * The WebView and token are handed to INSTANCE without being stored here, so no reference
         * to the WebView is held in this class.
         */
        @JvmStatic
        override fun setWebInterface(webView: WebView, webToken: String) = INSTANCE.setWebInterface(webView, webToken)

        /**
         * The start and stop pairs for in-app purchase tracking and general tracking are forwarded
         * separately, and matching is* methods above report their state through INSTANCE.
         */
        @JvmStatic
        override fun startInAppPurchaseTracking() = INSTANCE.startInAppPurchaseTracking()

        @JvmStatic
        override fun startTracking() = INSTANCE.startTracking()

        @JvmStatic
        override fun stopInAppPurchaseTracking() = INSTANCE.stopInAppPurchaseTracking()

        /**
         * stopTracking is the last forwarded call; like every member here, it adds no logic beyond
         * passing the call to INSTANCE.
         */
        @JvmStatic
        override fun stopTracking() = INSTANCE.stopTracking()
    }
}
