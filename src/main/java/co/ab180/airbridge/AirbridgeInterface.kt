/*
 * Exposes the SDK's public API as one class. Each method writes a debug line under the logger
 * named by qualifierName() and then hands the call to the AirbridgeInstance it wraps. Shorter
 * overloads fill missing callbacks or attributes with null and forward to the fullest overload, so
 * each call is logged once. All state lives in instance; this class only reshapes arguments, for
 * example by turning removals into setters given null, turning a Uri into its string or supplying
 * a provider key. Construction ties instance.appToken and the logger to the same qualifier name
 * before any method can run.
 */
package co.ab180.airbridge

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import co.ab180.airbridge.logging.Logger
import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.common.AirbridgeStoreInAppPurchase
import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.Event
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.common.ReferrerDetails
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel
import co.ab180.airbridge.internal.runtime.AirbridgeFunctions
import co.ab180.airbridge.internal.runtime.AirbridgeInstance
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Deferred

/**
 * The class is open, yet every overriding API method is final, so a subclass can add members but
 * cannot change how any call is logged or delegated. Only module code can use the internal
 * constructor to inject a specific instance.
 */
open class AirbridgeInterface internal constructor(
    internal val instance: AirbridgeInstance
) : AirbridgeFunctions {

    /**
     * The public no-argument constructor builds a fresh AirbridgeInstance, so two objects made
     * this way never share an instance.
     */
    constructor() : this(AirbridgeInstance())

    /**
     * Runs for both constructors and completes before any API method can be called, so appToken is
     * already set when initializeSDK hands the option to instance.
     */
    init {
        // appToken takes this object's toString(). With the default Object implementation that is
        // the class name plus an identity hash. A subclass that overrides toString changes both
        // this token and the logger name used by every method below.
        instance.appToken = qualifierName()
        // Register a log sink tagged with this class under this instance's qualifier
        Logger.getLogger(qualifierName())
    }

    /**
     * Recomputed on every call rather than cached, so log lines and appToken follow one naming
     * rule. It stays stable only while toString() keeps returning the same value for this object.
     */
    internal fun qualifierName(): String = this.toString()

    /**
     * Passes the application and option straight through. This class itself never checks whether
     * it runs once or before the other methods, so any ordering rule is left to instance.
     */
    final override fun initializeSDK(app: Application, option: AirbridgeOption) {
        Logger.getLogger(qualifierName()).d("{initializeSDK} is called")
        instance.initialize(app, option)
    }

    //region User
    final override fun setUserID(id: String) {
        // The raw id is embedded in the debug message. The same holds for the email, phone,
        // attribute values, push token and web token logged by the methods below.
        Logger.getLogger(qualifierName()).d("{setUserID} is called: {$id}")
        instance.setUserID(id)
    }

    final override fun setUserEmail(email: String) {
        Logger.getLogger(qualifierName()).d("{setUserEmail} is called: {$email}")
        instance.setUserEmail(email)
    }

    final override fun setUserPhone(phone: String) {
        Logger.getLogger(qualifierName()).d("{setUserPhone} is called: {$phone}")
        instance.setUserPhone(phone)
    }

    final override fun setUserAttribute(key: String, value: String) {
        Logger.getLogger(qualifierName()).d("{setUserAttribute} is called: {$key} {$value}")
        instance.setUserAttribute(key, value)
    }

    /**
     * Each setUserAttribute overload forwards its value with its own static type, so the instance
     * overload chosen is fixed by that type at compile time.
     */
    final override fun setUserAttribute(key: String, value: Int) {
        Logger.getLogger(qualifierName()).d("{setUserAttribute} is called: {$key} {$value}")
        instance.setUserAttribute(key, value)
    }

    final override fun setUserAttribute(key: String, value: Long) {
        Logger.getLogger(qualifierName()).d("{setUserAttribute} is called: {$key} {$value}")
        instance.setUserAttribute(key, value)
    }

    final override fun setUserAttribute(key: String, value: Float) {
        Logger.getLogger(qualifierName()).d("{setUserAttribute} is called: {$key} {$value}")
        instance.setUserAttribute(key, value)
    }

    final override fun setUserAttribute(key: String, value: Double) {
        Logger.getLogger(qualifierName()).d("{setUserAttribute} is called: {$key} {$value}")
        instance.setUserAttribute(key, value)
    }

    final override fun setUserAttribute(key: String, value: Boolean) {
        Logger.getLogger(qualifierName()).d("{setUserAttribute} is called: {$key} {$value}")
        instance.setUserAttribute(key, value)
    }

    final override fun removeUserAttribute(key: String) {
        Logger.getLogger(qualifierName()).d("{removeUserAttribute} is called: {$key}")
        // Removal reuses the setter with a null value rather than a dedicated remove call, so
        // removeUserAttribute("age") forwards setUserAttribute("age", null).
        instance.setUserAttribute(key, null)
    }

    final override fun clearUserAttributes() {
        Logger.getLogger(qualifierName()).d("{clearUserAttributes} is called")
        instance.clearUserAttributes()
    }

    final override fun setUserAlias(key: String, value: String) {
        Logger.getLogger(qualifierName()).d("{setUserAlias} is called: {$key} {$value}")
        instance.setUserAlias(key, value)
    }

    final override fun removeUserAlias(key: String) {
        Logger.getLogger(qualifierName()).d("{removeUserAlias} is called: {$key}")
        // Uses the same null-as-removal pattern as attributes, whereas removeDeviceAlias below
        // calls a dedicated instance.removeDeviceAlias.
        instance.setUserAlias(key, null)
    }

    final override fun clearUserID() {
        Logger.getLogger(qualifierName()).d("{clearUserID} is called")
        // Clearing the ID, email and phone each passes null to the matching setter, while aliases
        // and attributes have their own clear methods on instance.
        instance.setUserID(null)
    }

    final override fun clearUserEmail() {
        Logger.getLogger(qualifierName()).d("{clearUserEmail} is called")
        instance.setUserEmail(null)
    }

    final override fun clearUserPhone() {
        Logger.getLogger(qualifierName()).d("{clearUserPhone} is called")
        instance.setUserPhone(null)
    }

    final override fun clearUserAlias() {
        Logger.getLogger(qualifierName()).d("{clearUserAlias} is called")
        instance.clearUserAlias()
    }

    final override fun clearUser(): Unit {
        Logger.getLogger(qualifierName()).d("{clearUser} is called")
        // Delegates to a single instance.clearUser() instead of chaining the clear methods above,
        // so none of their log lines appear for this call.
        instance.clearUser()
    }
    //endregion

    //region Device
    final override fun fetchDeviceUUID(onSuccess: OnSuccess<String>?): Boolean {
        // The one-argument form forwards with a null onFailure and logs nothing itself, so the
        // call is logged once, by the two-argument overload. The Boolean comes unchanged from
        // instance, and every short overload below follows this pattern.
        return fetchDeviceUUID(onSuccess, null)
    }

    final override fun fetchDeviceUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchDeviceUUID} is called")
        return instance.fetchDeviceUUID(onSuccess, onFailure)
    }

    final override fun setDeviceAlias(key: String, value: String) {
        Logger.getLogger(qualifierName()).d("{setDeviceAlias} is called: {$key} {$value}")
        instance.setDeviceAlias(key, value)
    }

    final override fun removeDeviceAlias(key: String) {
        Logger.getLogger(qualifierName()).d("{removeDeviceAlias} is called: {$key}")
        // Unlike removeUserAlias, this uses a dedicated instance method rather than a setter given
        // null.
        instance.removeDeviceAlias(key)
    }

    final override fun clearDeviceAlias() {
        Logger.getLogger(qualifierName()).d("{clearDeviceAlias} is called")
        instance.clearDeviceAlias()
    }
    //endregion

    //region Push token
    final override fun registerPushToken(token: String) {
        Logger.getLogger(qualifierName()).d("{registerPushToken} is called: {$token}")
        // The token is forwarded as given, with no trimming or empty check here.
        instance.registerPushToken(token)
    }

    final override fun isUninstallTrackingNotification(remoteMessage: RemoteMessage): Boolean {
        Logger.getLogger(qualifierName()).d("{isUninstallTrackingNotification} is called: {$remoteMessage}")
        // The message is logged through its toString(), and the Boolean answer is decided entirely
        // by instance.
        return instance.isUninstallTrackingNotification(remoteMessage)
    }
    //endregion

    //region Referrer details
    final override fun fetchGoogleInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean {
        return fetchGoogleInstallReferrerDetails(onSuccess, null)
    }

    final override fun fetchGoogleInstallReferrerDetails(
        onSuccess: OnSuccess<ReferrerDetails>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchGoogleInstallReferrerDetails} is called")
        // The referrer source is chosen only by this string key. The Huawei, Meta and Galaxy Store
        // variants call the same fetchReferrerDetails() with "huawei", "meta" and "galaxy_store".
        return instance.fetchReferrerDetails(
            "google",
            onSuccess,
            onFailure
        )
    }

    final override fun fetchHuaweiInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean {
        return fetchHuaweiInstallReferrerDetails(onSuccess, null)
    }

    final override fun fetchHuaweiInstallReferrerDetails(
        onSuccess: OnSuccess<ReferrerDetails>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchHuaweiInstallReferrerDetails} is called")
        // Identical to the fetcher above except for the key string passed to fetchReferrerDetails.
        return instance.fetchReferrerDetails(
            "huawei",
            onSuccess,
            onFailure
        )
    }

    final override fun fetchMetaInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean {
        return fetchMetaInstallReferrerDetails(onSuccess, null)
    }

    final override fun fetchMetaInstallReferrerDetails(
        onSuccess: OnSuccess<ReferrerDetails>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchMetaInstallReferrerDetails} is called")
        return instance.fetchReferrerDetails(
            "meta",
            onSuccess,
            onFailure
        )
    }

    final override fun fetchGalaxyStoreInstallReferrerDetails(onSuccess: OnSuccess<ReferrerDetails>?): Boolean {
        return fetchGalaxyStoreInstallReferrerDetails(onSuccess, null)
    }

    final override fun fetchGalaxyStoreInstallReferrerDetails(
        onSuccess: OnSuccess<ReferrerDetails>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchGalaxyStoreInstallReferrerDetails} is called")
        return instance.fetchReferrerDetails(
            "galaxy_store",
            onSuccess,
            onFailure
        )
    }
    //endregion

    //region Deeplink
    final override fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?): Boolean =
        handleDeferredDeeplink(onSuccess, null)

    final override fun handleDeferredDeeplink(
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{handleDeferredDeeplink} is called")
        // This overload passes no apps list, so which apps are considered is left to the matching
        // instance overload.
        return instance.handleDeferredDeeplink(
            onSuccess,
            onFailure
        )
    }

    /**
     * Forwards with a null onFailure. The apps list is inspected only in the full overload below.
     */
    final override fun handleDeferredDeeplink(
        apps: List<AirbridgeInterface>,
        onSuccess: OnSuccess<Uri>?
    ): Boolean =
        handleDeferredDeeplink(apps, onSuccess, null)

    final override fun handleDeferredDeeplink(
        apps: List<AirbridgeInterface>,
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{handleDeferredDeeplink} is called")
        // Make sure this instance is always part of the handled apps
        val carrier = if (apps.contains(this)) apps else apps.toMutableList().apply { add(this@AirbridgeInterface) }
        // Unlike the overload above, this hands the carrier list to instance, so which instance
        // overload runs depends on which public overload the caller used.
        return instance.handleDeferredDeeplink(carrier, onSuccess, onFailure)
    }

    final override fun handleDeeplink(
        intent: Intent,
        onSuccess: OnSuccess<Uri>?
    ): Boolean =
        handleDeeplink(intent, onSuccess, null)

    final override fun handleDeeplink(
        intent: Intent,
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{handleDeeplink} is called")
        // The whole Intent is handed over, and this class reads neither its data Uri nor its
        // action.
        return instance.handleDeeplink(
            intent,
            onSuccess,
            onFailure
        )
    }
    //endregion

    //region Identifiers
    final override fun fetchGoogleAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean {
        return fetchGoogleAdvertisingIdInfo(onSuccess, null)
    }

    final override fun fetchGoogleAdvertisingIdInfo(
        onSuccess: OnSuccess<AdvertisingIdInfo>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchGoogleAdvertisingIdInfo} is called")
        // Same pattern as the referrer fetchers. The provider key passed to getAdvertisingIdInfo() is "google" here,
        // "huawei" and "amazon" below.
        return instance.getAdvertisingIdInfo(
            "google",
            onSuccess,
            onFailure
        )
    }

    final override fun fetchHuaweiAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean {
        return fetchHuaweiAdvertisingIdInfo(onSuccess, null)
    }

    final override fun fetchHuaweiAdvertisingIdInfo(
        onSuccess: OnSuccess<AdvertisingIdInfo>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchHuaweiAdvertisingIdInfo} is called")
        // Differs from the fetcher above only in the provider key string.
        return instance.getAdvertisingIdInfo(
            "huawei",
            onSuccess,
            onFailure
        )
    }

    final override fun fetchAmazonAdvertisingIdInfo(onSuccess: OnSuccess<AdvertisingIdInfo>?): Boolean {
        return fetchAmazonAdvertisingIdInfo(onSuccess, null)
    }

    final override fun fetchAmazonAdvertisingIdInfo(
        onSuccess: OnSuccess<AdvertisingIdInfo>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchAmazonAdvertisingIdInfo} is called")
        return instance.getAdvertisingIdInfo(
            "amazon",
            onSuccess,
            onFailure
        )
    }

    final override fun fetchAirbridgeGeneratedUUID(onSuccess: OnSuccess<String>?): Boolean {
        return fetchAirbridgeGeneratedUUID(onSuccess, null)
    }

    final override fun fetchAirbridgeGeneratedUUID(
        onSuccess: OnSuccess<String>?,
        onFailure: OnFailure?
    ): Boolean {
        Logger.getLogger(qualifierName()).d("{fetchAirbridgeGeneratedUUID} is called")
        // The generated UUID is fetched through its own instance method rather than the
        // provider-key lookup used above.
        return instance.fetchAirbridgeGeneratedUUID(onSuccess, onFailure)
    }
    //endregion

    //region EnableSDK / DisableSDK
    final override fun enableSDK() {
        Logger.getLogger(qualifierName()).d("{enableSDK} is called")
        // SDK enable and disable form a switch separate from start and stop tracking, and each has
        // its own query method on instance.
        instance.enableSDK()
    }

    final override fun disableSDK() {
        Logger.getLogger(qualifierName()).d("{disableSDK} is called")
        instance.disableSDK()
    }

    final override fun isSDKEnabled(): Boolean {
        Logger.getLogger(qualifierName()).d("{isSDKEnabled} is called")
        // Unlike the other checks, this reads isEnabled() rather than a same-named method.
        return instance.isEnabled()
    }
    //endregion

    //region Start / Stop tracking
    final override fun startTracking() {
        Logger.getLogger(qualifierName()).d("{startTracking} is called")
        // Forwards without reading isSDKEnabled(), so any dependency between the two switches is
        // left to instance.
        instance.startTracking()
    }

    final override fun stopTracking() {
        Logger.getLogger(qualifierName()).d("{stopTracking} is called")
        instance.stopTracking()
    }

    final override fun isTrackingEnabled(): Boolean {
        Logger.getLogger(qualifierName()).d("{isTrackingEnabled} is called")
        return instance.isTrackingEnabled()
    }

    final override fun startInAppPurchaseTracking() {
        Logger.getLogger(qualifierName()).d("{startInAppPurchaseTracking} is called")
        // In-app purchase tracking has its own start, stop and query trio, separate from general
        // tracking.
        instance.startInAppPurchaseTracking()
    }

    final override fun stopInAppPurchaseTracking() {
        Logger.getLogger(qualifierName()).d("{stopInAppPurchaseTracking} is called")
        instance.stopInAppPurchaseTracking()
    }

    final override fun isInAppPurchaseTrackingEnabled(): Boolean {
        Logger.getLogger(qualifierName()).d("{isInAppPurchaseTrackingEnabled} is called")
        return instance.isInAppPurchaseTrackingEnabled()
    }

    final override fun allowTrackingItem(item: AirbridgeTrackingBlocklist) {
        // Only item.value is logged, while the whole item is passed on.
        Logger.getLogger(qualifierName()).d("{allowTrackingItem} is called: {${item.value}}")
        instance.allowTrackingItem(item)
    }

    final override fun blockTrackingItem(item: AirbridgeTrackingBlocklist) {
        Logger.getLogger(qualifierName()).d("{blockTrackingItem} is called: {${item.value}}")
        instance.blockTrackingItem(item)
    }
    //endregion

    //region Tracking Events
    final override fun setAdditionalEventAttributes(
        type: AirbridgeEventType,
        semanticAttributes: Map<String, Any>?,
        customAttributes: Map<String, Any>?
    ) {
        // Wraps the single type in a one-element list, so only the list overload logs and
        // delegates.
        setAdditionalEventAttributes(listOf(type), semanticAttributes, customAttributes)
    }

    final override fun setAdditionalEventAttributes(
        types: List<AirbridgeEventType>,
        semanticAttributes: Map<String, Any>?,
        customAttributes: Map<String, Any>?
    ) {
        Logger.getLogger(qualifierName()).d(
            "{setAdditionalEventAttributes} is called: " +
                    "type={$types}, " +
                    "semanticAttributes={$semanticAttributes}, " +
                    "customAttributes={$customAttributes}"
        )
        // Null maps become empty maps here, so instance never receives null for these attributes.
        // trackEvent below keeps nulls instead.
        instance.setAdditionalEventAttributes(types, semanticAttributes ?: emptyMap(), customAttributes ?: emptyMap())
    }

    final override fun trackEvent(category: String) {
        // trackEvent("signup") runs as trackEvent("signup", null, null) and is logged once, by the
        // three-argument form.
        trackEvent(category, null, null)
    }

    final override fun trackEvent(category: String, semanticAttributes: Map<String, Any>?) {
        trackEvent(category, semanticAttributes, null)
    }

    final override fun trackEvent(
        category: String,
        semanticAttributes: Map<String, Any>?,
        customAttributes: Map<String, Any>?
    ) {
        Logger.getLogger(qualifierName()).d(
            "{trackEvent} is called: " +
                    "{$category} " +
                    "{$semanticAttributes} " +
                    "{$customAttributes}"
        )
        // Unlike setAdditionalEventAttributes, null maps go into Event unchanged. The call is
        // tagged RemoteEventModel.USER and its third argument is always null here.
        instance.trackEvent(
            RemoteEventModel.USER,
            Event(category, semanticAttributes, customAttributes),
            null
        )
    }

    final override fun trackStoreInAppPurchaseEvent(purchase: AirbridgeStoreInAppPurchase) {
        trackStoreInAppPurchaseEvent(purchase, null, null)
    }

    final override fun trackStoreInAppPurchaseEvent(
        purchase: AirbridgeStoreInAppPurchase,
        semanticAttributes: Map<String, Any>?,
        customAttributes: Map<String, Any>?
    ) {
        // The log shows purchase.purchase rather than the wrapper object.
        Logger.getLogger(qualifierName()).d(
            "{trackStoreInAppPurchaseEvent} is called: " +
                    "{${purchase.purchase}} " +
                    "{$semanticAttributes} " +
                    "{$customAttributes}"
        )
        // Null maps are replaced with empty maps before delegation, matching
        // setAdditionalEventAttributes rather than trackEvent.
        instance.trackStoreInAppPurchaseEvent(
            purchase,
            semanticAttributes ?: emptyMap(),
            customAttributes ?: emptyMap()
        )
    }
    //endregion

    //region Tracking Links
    final override fun createTrackingLink(channel: String, option: Map<String, Any>?, onSuccess: OnSuccess<AirbridgeTrackingLink>?) {
        // Returns Unit, unlike click and impression, so the caller learns the outcome only through
        // the callbacks. option is passed on even when it is null.
        createTrackingLink(channel, option, onSuccess, null)
    }

    final override fun createTrackingLink(channel: String, option: Map<String, Any>?, onSuccess: OnSuccess<AirbridgeTrackingLink>?, onFailure: OnFailure?) {
        Logger.getLogger(qualifierName()).d("{createTrackingLink} is called")
        instance.createTrackingLink(channel, option, onSuccess, onFailure)
    }

    final override fun click(trackingLink: Uri): Boolean {
        // click(uri) becomes click(uri, null, null), while the two-argument form fills in only
        // onFailure.
        return click(trackingLink, null, null)
    }

    final override fun click(trackingLink: Uri, onSuccess: OnSuccess<Unit>?): Boolean {
        return click(trackingLink, onSuccess, null)
    }

    final override fun click(trackingLink: Uri, onSuccess: OnSuccess<Unit>?, onFailure: OnFailure?): Boolean {
        Logger.getLogger(qualifierName()).d("{click} is called")
        // The link goes to instance as its string form. click uses click() and impression uses impression(),
        // with identical arguments.
        return instance.click(trackingLink.toString(), onSuccess, onFailure)
    }

    final override fun impression(trackingLink: Uri): Boolean {
        return impression(trackingLink, null, null)
    }

    final override fun impression(trackingLink: Uri, onSuccess: OnSuccess<Unit>?): Boolean {
        return impression(trackingLink, onSuccess, null)
    }

    final override fun impression(trackingLink: Uri, onSuccess: OnSuccess<Unit>?, onFailure: OnFailure?): Boolean {
        Logger.getLogger(qualifierName()).d("{impression} is called")
        // Works the same as click, including the Uri-to-string conversion, but routes the call to
        // instance.impression.
        return instance.impression(trackingLink.toString(), onSuccess, onFailure)
    }
    //endregion

    //region Web interface
    final override fun setWebInterface(webView: WebView, webToken: String) {
        Logger.getLogger(qualifierName()).d("{setWebInterface} is called: {$webView} {$webToken}")
        // Both the WebView's toString() and the web token are logged, and binding the WebView is
        // left to instance.
        instance.setWebInterface(webView, webToken)
    }

    final override fun createWebInterfaceScript(webToken: String, postMessageScript: String): String {
        Logger.getLogger(qualifierName()).d("{createWebInterfaceScript} is called: {$webToken} {$postMessageScript}")
        // Returns the script text built by instance unchanged, with postMessageScript passed
        // through as given.
        return instance.createWebInterfaceScript(webToken, postMessageScript)
    }

    final override fun handleWebInterfaceCommand(command: String) {
        Logger.getLogger(qualifierName()).d("{handleWebInterfaceCommand} is called: {$command}")
        // The command string is forwarded unparsed, so any validation or dispatch happens inside
        // instance.
        instance.handleWebInterfaceCommand(command)
    }
    //endregion

    internal fun requestDeferredDeeplink(): Deferred<*> = instance.initialization
}
