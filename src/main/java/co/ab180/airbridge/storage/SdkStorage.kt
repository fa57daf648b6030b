/*
 * Declares the storage the SDK reads and writes: identifiers, app and device details, session
 * state, device and user aliases, user attributes, referrer data, deeplinks and on/off flags. As
 * an interface it fixes only signatures, leaving how and where values persist to implementers.
 */
package co.ab180.airbridge.storage

import co.ab180.airbridge.base.model.deeplink.DeeplinkSource

internal interface SdkStorage {
    fun clearDeviceAlias()

    fun clearSession()

    fun clearUserAlias()

    fun clearUserAttributes()

    fun getAdvertisingId(): String
    fun setAdvertisingId(advertisingId: String)

    fun getAppName(): String
    fun setAppName(appName: String)

    fun getAppToken(): String
    fun setAppToken(appToken: String)

    val deepLink: String

    /**
     * Alias values may be null, while keys may not.
     */
    fun getDeviceAliases(): Map<String, String?>
    fun setDeviceAliases(deviceAliases: Map<String, String?>)

    fun getDeviceId(): String
    fun setDeviceId(deviceId: String)

    val deviceModel: String

    val eventCount: Long

    fun getInstallReferrer(): String

    fun getInstallTime(): Long
    fun setInstallTime(installTime: Long)

    fun getLastActiveTime(): Long
    fun setLastActiveTime(lastActiveTime: Long)

    val lastUpdateTime: Long

    val isAppOpen: Boolean

    var isDeepLinkHandled: Boolean

    var isDebugMode: Boolean
    var isSdkEnabled: Boolean

    val isSdkStarted: Boolean

    var isFirstLaunch: Boolean

    var isLoggingEnabled: Boolean

    var isPushEnabled: Boolean

    var isTrackingEnabled: Boolean

    /**
     * The name may be null, so implementations must handle a null name.
     */
    fun putLong(name: String?, value: Long)

    fun putLongExtra(name: String?, value: Long)

    fun removeDeviceAlias(key: String?)

    fun removeUserAlias(key: String?)

    fun removeUserAttribute(key: String?)

    fun getPushToken(): String

    fun getReferrer(): String
    fun setReferrer(referrer: String)

    fun getReferrerParams(): Map<String, String>
    fun setReferrerParams(referrerParams: Map<String, String>)

    fun getSdkVersion(): String

    val secretId: String

    /**
     * Writable, unlike secretId, which callers can only read.
     */
    var secretKey: String

    var sessionCount: Long
    fun getSessionStartTime(): Long
    fun setSessionStartTime(sessionStartTime: Long)

    var sessionTimeout: Long

    var sessionToken: String
    /**
     * Typed as a mutable map, so callers can edit entries in place. Whether such edits persist
     * depends on the implementation.
     */
    var userAliases: MutableMap<String, String?>

    fun getUserAttributes(): Map<String, Any>
    fun setUserAttributes(userAttributes: Map<String, Any>)

    fun getUserEmail(): String
    fun setUserEmail(email: String)

    fun getUserPhone(): String
    fun setUserPhone(phone: String)

    fun setDeeplink(name: String, source: DeeplinkSource, deeplink: String)

    /**
     * Key and value may both be null. The Boolean result reports the outcome to the caller.
     */
    fun setDeviceAlias(key: String?, value: String?): Boolean

    fun setUserAlias(key: String?, value: String?): Boolean

    fun setUserAttribute(key: String?, value: Any?): Boolean

    /**
     * Accepts null, so implementations must cope with a missing Throwable.
     */
    fun logError(e: Throwable?)
}
