/*
 * Requests the home tabs list, tagging the request with the user's variations for two A/B tests.
 * Each element of the response data array is parsed into a HomeLnb. A network failure passes
 * through unchanged, a missing data array gives a code -1 failure, and an empty array gives
 * Success with an empty list.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult
import network.ApiServiceFactory

class HomeLnbUseCase {

    suspend operator fun invoke(): HomeItemsResult {
        val client = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())

        // Both variations are fetched before the request because their enum names become the query
        // values hackle_variation_136 and hackle_variation_142.
        val abRenewalTestResult = RemoteConfigManager.getHackleABTestVariationAsync(
            RemoteConfigManager.HackleABTestKey.HomeRenewalDataCollection
        )

        val abBabiSaleHomeTabs = RemoteConfigManager.getHackleABTestVariationAsync(
            RemoteConfigManager.HackleABTestKey.BabiSaleHomeTabs
        )

        val query = mapOf(
            "hackle_variation_136" to abRenewalTestResult.name,
            "hackle_variation_142" to abBabiSaleHomeTabs.name
        )

        val result = client.getQuery("v2/home/tabs", query)
        return when (result) {
            is ApiResult.Failure -> HomeItemsResult.Error(result)
            is ApiResult.Success -> {
                val json = result.data?.toString()
                // elements that fail to parse are skipped
                val list = json?.parseDataArray()
                    ?.mapNotNull { elem ->
                        try {
                            // Gson can also return null here, for example for a JSON null element,
                            // and mapNotNull drops that element the same way as one that fails to
                            // parse.
                            GsonUtils.gson.fromJson(elem.toString(), HomeLnb::class.java)
                        } catch (_: Exception) {
                            null
                        }
                    }
                    ?: return HomeItemsResult.Error(ApiResult.Failure(code = -1, throwable = Exception("parse error")))
                HomeItemsResult.Success(list)
            }
        }
    }
}
