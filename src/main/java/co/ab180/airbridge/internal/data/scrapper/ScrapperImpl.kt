/*
 * Gathers app, device, network, advertising-identifier and install-referrer data into the models
 * the SDK sends, for one SDK instance named by a qualifier. Each dependency except Context is
 * resolved lazily from the injection container under that qualifier, so nothing is looked up until
 * first use. createDeviceInfo does most of the work: it reads stored referrer params and an
 * optional install id, reads each advertising identifier once, then calls getDeviceUUID and
 * getSdkVersion while filling DeviceInfo. createEventBodyPart queries the four store referrers
 * only when asked. Tracking allow/block and clearCache are passed straight to the UUIDProvider,
 * which also supplies the identifiers read here.
 */
package co.ab180.airbridge.internal.data.scrapper

import android.content.Context
import android.os.Build
import co.ab180.airbridge.internal.data.mapper.InfoMapper
import co.ab180.airbridge.internal.common.log.Logger
import co.ab180.airbridge.internal.platform.source.device.DeviceDataSource
import co.ab180.airbridge.internal.platform.source.device.network.NetworkType
import co.ab180.airbridge.internal.platform.source.referrer.InstallReferrerSource
import co.ab180.airbridge.internal.platform.source.referrer.model.GoogleReferrer
import co.ab180.airbridge.internal.platform.source.referrer.model.HuaweiReferrer
import co.ab180.airbridge.internal.platform.source.referrer.model.MetaReferrer
import co.ab180.airbridge.internal.platform.source.referrer.model.SamsungReferrer
import co.ab180.airbridge.advertisementid.UUIDProvider
import co.ab180.airbridge.billing.api.DeviceOsNameProvider
import co.ab180.airbridge.billing.api.InstallIdProvider
import co.ab180.airbridge.billing.api.IpFamily
import co.ab180.airbridge.billing.api.NetworkAddressProvider
import co.ab180.airbridge.billing.api.ReferrerInfoFactory
import co.ab180.airbridge.common.AirbridgeTrackingBlocklist
import co.ab180.airbridge.internal.common.di.lazyInject
import co.ab180.airbridge.internal.common.di.qualifier
import co.ab180.airbridge.internal.data.remote.model.AppInfo
import co.ab180.airbridge.internal.data.remote.model.DeviceInfo
import co.ab180.airbridge.internal.data.remote.model.NetworkInfo
import co.ab180.airbridge.storage.SdkStorage

/**
 * The qualifier name selects which registered instance of each injected dependency is used, and it
 * also names the logger that referrer messages go to.
 */
internal class ScrapperImpl(private val qualifierName: String) : DeviceInfoProvider {
    /**
     * Resolved without a qualifier, unlike every other dependency here.
     */
    private val context: Context by lazyInject(Context::class.java)
    private val sdkPreferences: SdkStorage by lazyInject(
        SdkStorage::class.java,
        qualifier(qualifierName)
    )
    private val deviceDataSource: DeviceDataSource by lazyInject(
        DeviceDataSource::class.java,
        qualifier(
            qualifierName
        )
    )
    private val referrerSource: InstallReferrerSource by lazyInject(
        InstallReferrerSource::class.java,
        qualifier(
            qualifierName
        )
    )
    private val trackingRepository: UUIDProvider by lazyInject(
        UUIDProvider::class.java,
        qualifier(
            qualifierName
        )
    )

    override fun getSdkVersion() = sdkPreferences.getSdkVersion()

    override suspend fun getAppInfo(): AppInfo =
        AppInfo(
            appName = deviceDataSource.appName,
            appVersion = deviceDataSource.versionCode.toString(),
            appPackageName = deviceDataSource.packageName
        )

    /**
     * Reads the GAID and App Set ID from the provider again on each call rather than reusing
     * values a caller already holds, so createDeviceInfo triggers these lookups a second time.
     * Either identifier is passed as null when the provider returns no info.
     */
    override suspend fun getDeviceUUID(): String =
        ReferrerInfoFactory.buildDeviceId(
            gaid = trackingRepository.getGaidInfo()?.uuid,
            appSetId = trackingRepository.getAppSetIdInfo()?.appSetID,
            airbridgeSdkVersion = getSdkVersion(),
            loggingEnabled = sdkPreferences.isLoggingEnabled
        )

    override suspend fun getUserAgent(): String = deviceDataSource.getUserAgent()

    /**
     * Only the UUIDProvider is reset; stored SDK preferences are left untouched.
     */
    override fun clearCache() = trackingRepository.reset()

    override suspend fun createEventBodyPart(shouldFetchReferrer: Boolean): EnvironmentInfo {
        var googleReferrer: GoogleReferrer? = null
        var huaweiReferrer: HuaweiReferrer? = null
        var galaxyStoreReferrer: SamsungReferrer? = null
        var metaReferrer: MetaReferrer? = null

        // Install referrers are only queried when requested; otherwise all stay null
        if (shouldFetchReferrer) {
            // The four referrers are fetched one after another, and each is attempted even if an
            // earlier one returned null. A null result means that store gave nothing, and only
            // non-null results are logged.
            googleReferrer = referrerSource.getGoogleReferrer()
            if (googleReferrer != null) {
                Logger.getLogger(qualifierName)
                    .d("Google install referrer received : ${googleReferrer.referrer}")
            }
            huaweiReferrer = referrerSource.getHuaweiReferrer()
            if (huaweiReferrer != null) {
                Logger.getLogger(qualifierName)
                    .d("Huawei install referrer received : ${huaweiReferrer.referrer}")
            }
            galaxyStoreReferrer = referrerSource.getSamsungReferrer()
            if (galaxyStoreReferrer != null) {
                Logger.getLogger(qualifierName)
                    .d("Galaxy store install referrer received : ${galaxyStoreReferrer.referrer}")
            }
            metaReferrer = referrerSource.getMetaReferrer()
            if (metaReferrer != null) {
                Logger.getLogger(qualifierName)
                    .d("Meta install referrer received : ${metaReferrer.referrer}")
            }
        }
        // A missing install time is sent as 0 rather than null.
        return EnvironmentInfo(
            googleReferrer,
            huaweiReferrer,
            galaxyStoreReferrer,
            metaReferrer,
            deviceDataSource.installTime ?: 0L
        )
    }

    override suspend fun createDeviceInfo(isLocationEnabled: Boolean, shouldIncludeInstallId: Boolean): DeviceInfo {
        // Read before anything else; an empty result is later turned into null so the field is
        // left out rather than sent empty.
        val referrerParams = sdkPreferences.getReferrerParams()

        // The install id is only computed when the caller asks for it, otherwise it stays null.
        val installId = if (shouldIncludeInstallId) InstallIdProvider.getInstallId(context, qualifierName) else null

        // Addresses are grouped by IP family: IPv4 sends only the first address, or an empty
        // string if there is none, while IPv6 passes the whole entry, which is null when the
        // family is absent.
        val ipAddresses = NetworkAddressProvider.getIpAddressMap(context)

        // Each identifier is read once so that the id and its limit-ad-tracking flag come from the
        // same result.
        val gaidInfo = trackingRepository.getGaidInfo()
        val oaidInfo = trackingRepository.getOaidInfo()
        val faidInfo = trackingRepository.getFaidInfo()
        val appSetIdInfo = trackingRepository.getAppSetIdInfo()

        // The network flags compare the network type with MOBILE and WIFI, so any other type
        // leaves both false. Location is included only when isLocationEnabled is true and the data
        // source has a location; otherwise it is null.
        return DeviceInfo(
            deviceId = getDeviceUUID(),
            isLoggingEnabled = sdkPreferences.isLoggingEnabled,
            airbridgeSdkVersion = getSdkVersion(),
            gaid = gaidInfo?.uuid,
            gaidLimitAdTracking = gaidInfo?.limitAdTracking,
            oaid = oaidInfo?.uuid,
            oaidLimitAdTracking = oaidInfo?.limitAdTracking,
            faid = faidInfo?.uuid,
            faidLimitAdTracking = faidInfo?.limitAdTracking,
            appSetId = appSetIdInfo?.appSetID,
            appSetIdScope = appSetIdInfo?.appSetIDScope,
            deviceModel = Build.MODEL,
            deviceName = deviceDataSource.getBrand(),
            ipAddress = ipAddresses[IpFamily.IPv4]?.firstOrNull().orEmpty(),
            ipv6Address = ipAddresses[IpFamily.IPv6],
            deviceLocaleLanguage = deviceDataSource.getLanguage(),
            platform = "Android",
            deviceTimezone = deviceDataSource.timezone,
            deviceCountry = deviceDataSource.getCountryCode(),
            deviceType = deviceDataSource.deviceType,
            deviceOsName = DeviceOsNameProvider.getOsName(deviceDataSource.screenData.osVersionCode),
            screenInfo = InfoMapper.toScreenInfo(deviceDataSource.screenData),
            networkInfo = NetworkInfo(
                carrierName = deviceDataSource.carrierName,
                mobileNetworkCode = deviceDataSource.getCarrierCode(),
                mobileCountryCode = deviceDataSource.simOperator,
                isMobileNetworkOn = deviceDataSource.networkType == NetworkType.MOBILE,
                isWifiNetworkOn = deviceDataSource.networkType == NetworkType.WIFI,
                isRoaming = deviceDataSource.isRoaming
            ),
            locationInfo = if (isLocationEnabled) deviceDataSource.location?.let { InfoMapper.toLocationInfo(it) } else null,
            referrerParams = referrerParams.takeIf { it.isNotEmpty() },
            installId = installId
        )
    }

    /**
     * Passed straight to the UUIDProvider, which owns the blocklist state.
     */
    override fun allowTrackingItem(item: AirbridgeTrackingBlocklist) =
        trackingRepository.allowTrackingItem(item)

    /**
     * Passed straight to the UUIDProvider, as allowTrackingItem is.
     */
    override fun blockTrackingItem(item: AirbridgeTrackingBlocklist) =
        trackingRepository.blockTrackingItem(item)
}
