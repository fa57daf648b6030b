/*
 * Declares operations for reading the device ID, toggling tracking blocklist items, resetting the
 * ID, and adding, removing or clearing string-keyed device aliases.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.common.AirbridgeTrackingBlocklist

interface DeviceAliasRepository {

    suspend fun requestState(): String

    fun allowTrackingItem(item: AirbridgeTrackingBlocklist)

    fun blockTrackingItem(item: AirbridgeTrackingBlocklist)

    fun resetDeviceId()

    fun clearDeviceAlias()

    fun getDeviceId(): String

    fun removeDeviceAlias(key: String)

    fun setDeviceAlias(key: String, value: String)

}
