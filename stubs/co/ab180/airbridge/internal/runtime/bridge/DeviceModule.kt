// Stand-in for the device module of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves. Like the project's other bridge classes it hands each call to the
// qualifier-bound DeviceAliasRepository; the device id it keeps answers both UUID requests.
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.data.repository.DeviceAliasRepository
import co.ab180.airbridge.debris.DebrisInjector

internal class DeviceModule(qualifierName: String) : DeviceIdentity {
    private val device by DebrisInjector.lazyInject(DeviceAliasRepository::class.java, qualifier(qualifierName))

    override fun setDeviceAlias(key: String, value: String) = device.setDeviceAlias(key, value)

    override fun removeDeviceAlias(key: String) = device.removeDeviceAlias(key)

    override fun clearDeviceAlias() = device.clearDeviceAlias()

    override fun fetchDeviceUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean =
        answer(onSuccess, onFailure)

    override fun fetchAirbridgeGeneratedUUID(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean =
        answer(onSuccess, onFailure)

    override fun blockTrackingItem(item: AirbridgeTrackingBlocklist) = device.blockTrackingItem(item)

    override fun allowTrackingItem(item: AirbridgeTrackingBlocklist) = device.allowTrackingItem(item)

    // The request is always taken; the id or the failure arrives through the callbacks.
    private fun answer(onSuccess: OnSuccess<String>?, onFailure: OnFailure?): Boolean {
        runCatching { device.getDeviceId() }
            .onSuccess { onSuccess?.invoke(it) }
            .onFailure { onFailure?.invoke(it) }
        return true
    }
}
