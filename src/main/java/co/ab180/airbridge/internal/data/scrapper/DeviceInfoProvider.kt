package co.ab180.airbridge.internal.data.scrapper

import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.internal.data.remote.model.AppInfo
import co.ab180.airbridge.internal.data.remote.model.DeviceInfo

/**
 * Results may be cached, and clearCache discards them. Only getDeviceInfo and getAdvertisingState
 * take forceRefresh, and getSdkVersion is the one getter that does not suspend.
 */
internal interface DeviceInfoProvider {

    /**
     * Retrieves information about the device.
     */
    suspend fun getDeviceInfo(forceRefresh: Boolean, applyIdfaLimit: Boolean): DeviceInfo

    /**
     * Retrieves information about the app; unlike getDeviceInfo, it takes no forceRefresh flag.
     */
    suspend fun getAppInfo(): AppInfo

    /**
     * Retrieves the user agent of the device.
     */
    suspend fun getUserAgent(): String

    /**
     * Retrieves the SDK version.
     */
    fun getSdkVersion(): String

    /**
     * Retrieves the device ID.
     */
    suspend fun getDeviceId(): String

    /**
     * Retrieves the device tracking state.
     */
    suspend fun getAdvertisingState(forceRefresh: Boolean): EnvironmentInfo

    /**
     * Allows the specified tracking item based on the tracking blocklist.
     * @param item The tracking item to be allowed.
     */
    fun allowTrackingItem(item: AirbridgeTrackingBlocklist)

    /**
     * Blocks the specified tracking item based on the tracking blocklist.
     * @param item The tracking item to be blocked.
     */
    fun blockTrackingItem(item: AirbridgeTrackingBlocklist)

    /**
     * Clears the cached results.
     */
    fun clearCache()
}
