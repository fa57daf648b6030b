/*
 * Implements DeviceAliasRepository by pure delegation. Device-ID and tracking-blocklist calls go
 * to the injected DeviceInfoProvider, and alias edits go to SdkStorage. Both are resolved lazily
 * under the given qualifier, so nothing is looked up until first use.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.storage.SdkStorage
import co.ab180.airbridge.internal.data.scrapper.DeviceInfoProvider
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.internal.util.debris.qualifier

class DeviceAliasRepositoryImpl(qualifierName: String) : DeviceAliasRepository {

    private val deviceInfoProvider = DebrisInjector.lazyInject(DeviceInfoProvider::class.java, qualifierName.qualifier)
    private val storageProvider = DebrisInjector.lazyInject(SdkStorage::class.java, qualifierName.qualifier)

    private val storage: SdkStorage
        get() = storageProvider.value

    private val deviceInfoRepository: DeviceInfoProvider
        get() = deviceInfoProvider.value

    /**
     * Returns the same value as getDeviceId; only this variant suspends.
     */
    override suspend fun requestState(): String {
        return deviceInfoRepository.getDeviceId()
    }

    override fun allowTrackingItem(item: AirbridgeTrackingBlocklist) {
        deviceInfoRepository.allowTrackingItem(item)
    }

    override fun blockTrackingItem(item: AirbridgeTrackingBlocklist) {
        deviceInfoRepository.blockTrackingItem(item)
    }

    /**
     * No new ID is written here. This only clears the provider's cache.
     */
    override fun resetDeviceId() {
        deviceInfoRepository.clearCache()
    }

    /**
     * Removes every alias at once, whereas removeDeviceAlias drops a single key.
     */
    override fun clearDeviceAlias() {
        storage.clearDeviceAlias()
    }

    override fun getDeviceId(): String {
        return deviceInfoRepository.getDeviceId()
    }

    override fun removeDeviceAlias(key: String) {
        storage.removeDeviceAlias(key)
    }

    override fun setDeviceAlias(key: String, value: String) {
        storage.setDeviceAlias(key, value)
    }
}
