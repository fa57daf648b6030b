/*
 * Builds a dependency module for one named instance, registering three beans: an install referrer
 * source, a device data source and a UUID provider. The referrer source and the UUID provider each
 * wrap four runners, and every runner receives a dependency resolved through get() inside the
 * bean's factory block. AirbridgeOption values reach only two places: the Facebook app id for the
 * Meta referrer runner and the tracking blocklist for the UUID provider.
 */
package co.ab180.airbridge.internal.modules

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.BuildConfig
import co.ab180.airbridge.debris.Module
import co.ab180.airbridge.core.common.debris.module
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.advertisementid.UUIDProvider
import co.ab180.airbridge.advertisementid.UUIDProviderImpl
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.AmazonIdentifierRunnerImpl
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.AppSetInfoRunnerImpl
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.GoogleIdentifierRunnerImpl
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.HuaweiIdentifierRunnerImpl
import co.ab180.airbridge.internal.platform.source.device.DeviceDataSource
import co.ab180.airbridge.internal.platform.source.device.DeviceDataSourceImpl
import co.ab180.airbridge.internal.platform.collecting.referrer.InstallReferrerSource
import co.ab180.airbridge.internal.platform.collecting.referrer.InstallReferrerSourceImpl
import co.ab180.airbridge.installreferrer.GalaxyStoreReferrerClient
import co.ab180.airbridge.installreferrer.GoogleReferrerClient
import co.ab180.airbridge.installreferrer.HuaweiInstallReferrerRunner
import co.ab180.airbridge.installreferrer.MetaInstallReferrerRunnerImpl

// Every definition is registered under a qualifier named after the Airbridge instance.
fun createModule(airbridgeName: String, option: AirbridgeOption): Module {
    return module {
        // Because the qualifier is the instance name, beans of the same type are kept apart for
        // each differently named instance.
        bean<InstallReferrerSource>(qualifier(airbridgeName)) {
            // Four store-specific runners are passed by name (Google, Huawei, Galaxy Store and
            // Meta), and only the Meta runner also takes an option value.
            InstallReferrerSourceImpl(
                googleInstallReferrerRunner = GoogleReferrerClient(get()),
                huaweiInstallReferrerRunner = HuaweiInstallReferrerRunner(get()),
                galaxyStoreReferrerRunner = GalaxyStoreReferrerClient(get()),
                metaInstallReferrerRunner = MetaInstallReferrerRunnerImpl(get(), facebookAppId = option.facebookAppId)
            )
        }
        bean<DeviceDataSource>(qualifier(airbridgeName)) {
            // It is built with no arguments, so it needs nothing from the container or the option.
            DeviceDataSourceImpl()
        }

        bean<UUIDProvider>(qualifier(airbridgeName)) {
            // Besides four identifier runners, the provider takes its own instance name, the
            // RESTRICTED flag fixed in BuildConfig at build time rather than per option, and the
            // option's tracking blocklist.
            UUIDProviderImpl(
                airbridgeName = airbridgeName,
                googleAdvertisingIdentifierRunner = GoogleIdentifierRunnerImpl(get()),
                huaweiAdvertisingIdentifierRunner = HuaweiIdentifierRunnerImpl(get()),
                amazonAdvertisingIdentifierRunner = AmazonIdentifierRunnerImpl(get()),
                appSetIdRunner = AppSetInfoRunnerImpl(get()),

                isRestricted = BuildConfig.RESTRICTED,
                trackingBlocklist = option.trackingBlocklist
            )
        }
    }
}
