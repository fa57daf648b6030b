package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess

/**
 * Identifying the device to a specific user.
 */
internal interface DeviceIdentity {
    /**
     * Set a user-defined alias to the device.
     */
    fun setDeviceAlias(key: String, value: String)

    /**
     * Remove a user-defined alias from the device by key.
     */
    fun removeDeviceAlias(key: String)

    /**
     * Remove all user-defined aliases from the device.
     */
    fun clearDeviceAlias()

    /**
     * Both fetches deliver the identifier through the callbacks. The returned Boolean is separate
     * from that result.
     */
    fun fetchDeviceUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean
    fun fetchAirbridgeGeneratedUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean

    /**
     * Excludes the item from events. Use allowTrackingItem to reverse this.
     */
    fun blockTrackingItem(item: AirbridgeTrackingBlocklist)

    /**
     * Don't exclude the tracking item from the event even if it is included in the blocklist.
     */
    fun allowTrackingItem(item: AirbridgeTrackingBlocklist)
}
