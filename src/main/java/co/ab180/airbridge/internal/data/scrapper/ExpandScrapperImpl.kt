/*
 * Converts the results of store install-referrer clients and advertising-ID providers into the
 * SDK's shared ReferrerDetails and AdvertisingIdInfo models. Each fetch method builds a fresh
 * client from the injected Context, makes a single request inside use, and maps whatever comes
 * back. Referrer fetches return null when the client yields nothing. Advertising-ID fetches always
 * return an object, with defaults filled in. Context and AirbridgeOption are injected lazily, so
 * they are resolved on first access rather than at construction.
 */
package co.ab180.airbridge.internal.data.scrapper

import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.ReferrerDetails
import co.ab180.airbridge.internal.di.debris.lazyInject
import co.ab180.airbridge.internal.di.debris.qualifier
import co.ab180.airbridge.installreferrer.GalaxyStoreReferrerClient
import co.ab180.airbridge.installreferrer.GoogleReferrerClient
import co.ab180.airbridge.installreferrer.HuaweiInstallReferrerRunner
import co.ab180.airbridge.installreferrer.MetaInstallReferrerRunnerImpl
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.GoogleReferrer
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.HuaweiReferrer
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.MetaReferrer
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.IdentifierInfoDto
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.AmazonIdentifierRunnerImpl
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.GoogleIdentifierRunnerImpl
import co.ab180.airbridge.internal.platform.collecting.advertisementid.runner.HuaweiIdentifierRunnerImpl

internal class ExpandScrapperImpl(qualifierName: String) : DispatcherDefinition {

    private val context: Context by lazyInject(Context::class.java)
    /**
     * The constructor's qualifier name selects which AirbridgeOption instance is injected; only
     * the Meta fetch reads it, for facebookAppId.
     */
    private val airbridgeOption: AirbridgeOption by lazyInject(AirbridgeOption::class.java, qualifier(qualifierName))
    override suspend fun fetchGoogleInstallReferrerDetails(): ReferrerDetails? {
      return  GoogleReferrerClient(context).use {
          // The nullable cast lets a missing result flow into the safe-call let, so the method
          // returns null instead of an empty ReferrerDetails.
          it.request() as GoogleReferrer?
      }?.let { info ->
          ReferrerDetails(
              referrerUrl = info.referrerUrl,
              clickTimestamp = info.clickTimestamp,
              installBeginTimestamp = info.installBeginTimestamp,
          )
      }

    }

    override suspend fun fetchMetaInstallReferrerDetails(): ReferrerDetails? {
        val metaReferrer = MetaInstallReferrerRunnerImpl(
            context,
            airbridgeOption.facebookAppId
        ).use {
            it.request() as MetaReferrer?
        }
        // There are three outcomes: no result gives null, a result carrying errorMessage is thrown
        // as an Exception, and anything else is mapped.
        return if (metaReferrer == null) {
            null
        } else {
            if (metaReferrer.errorMessage != null) {
                throw Exception(metaReferrer.errorMessage)
            } else {
                // Meta supplies only one timestamp, so it fills both click and install-begin
                // fields; a timestamp of 42 yields 42 for each, and a missing one yields 0 for
                // each, with a missing URL becoming "".
                ReferrerDetails(
                    referrerUrl = metaReferrer.referrerUrl ?: "",
                    clickTimestamp = metaReferrer.timestamp ?: 0,
                    installBeginTimestamp = metaReferrer.timestamp ?: 0,
                )
            }
        }
    }

    override suspend fun fetchGalaxyStoreInstallReferrerDetails(): ReferrerDetails? {
        return GalaxyStoreReferrerClient(context).use {
            // Unlike the other referrer fetches, the request result is mapped without a cast.
            it.request()
        }?.let { info ->
            ReferrerDetails(
                referrerUrl = info.referrerUrl,
                clickTimestamp = info.clickTimestamp,
                installBeginTimestamp = info.installBeginTimestamp,
            )
        }
    }

    override suspend fun fetchHuaweiInstallReferrerDetails(): ReferrerDetails? {
        return HuaweiInstallReferrerRunner(context).use {
            it.request() as HuaweiReferrer?
        }?.let { info ->
            ReferrerDetails(
                referrerUrl = info.referrerUrl,
                clickTimestamp = info.clickTimestamp,
                installBeginTimestamp = info.installBeginTimestamp,
            )
        }
    }

    override suspend fun fetchGoogleAdvertisingIdInfo(): AdvertisingIdInfo {
        return GoogleIdentifierRunnerImpl(context).use {
            // let is called without a safe call, so a null result still produces
            // AdvertisingIdInfo, with advertisingId "" and isLimitAdTrackingEnabled false.
            it.request() as IdentifierInfoDto?
        }.let { info ->
            AdvertisingIdInfo(
                advertisingId = info?.uuid ?: "",
                isLimitAdTrackingEnabled = info?.limitAdTracking ?: false
            )
        }
    }

    override suspend fun fetchHuaweiAdvertisingIdInfo(): AdvertisingIdInfo {
        return HuaweiIdentifierRunnerImpl(context).use {
            // The Huawei identifier gets the same fallback to an empty ID and false when the
            // request returns null.
            it.request() as IdentifierInfoDto?
        }.let { info ->
            AdvertisingIdInfo(
                advertisingId = info?.uuid ?: "",
                isLimitAdTrackingEnabled = info?.limitAdTracking ?: false
            )
        }
    }

    override suspend fun fetchAmazonAdvertisingIdInfo(): AdvertisingIdInfo {
        return AmazonIdentifierRunnerImpl(context).use {
            // The Amazon identifier gets the same fallback, so callers receive an unavailable ID
            // as an empty string rather than null.
            it.request() as IdentifierInfoDto?
        }.let { info ->
            AdvertisingIdInfo(
                advertisingId = info?.uuid ?: "",
                isLimitAdTrackingEnabled = info?.limitAdTracking ?: false
            )
        }
    }
}
