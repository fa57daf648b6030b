/*
 * Follows the same flow as the region-group use case but for meta/regions, with its own companion
 * cache. Cached categories have their tab and selection flags cleared before they are returned.
 * Otherwise the list is fetched, cached and passed on.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil

class RegionMetaUseCase {

    companion object {

        private var cacheRegions: List<FavoriteCategory> = emptyList()

        fun reset() {
            cacheRegions = emptyList()
        }
    }

    operator fun invoke(successHandler: (List<FavoriteCategory>) -> Unit) {
        // On a hit the handler runs synchronously, before invoke returns, instead of waiting on a
        // network callback.
        if (cacheRegions.isNotEmpty()) {
            cacheRegions.asSequence()
                .flatMapCategories().forEach { item ->
                    item?.run {
                        isTabSelected = false
                        isSelected = false
                    }
                }

            successHandler(cacheRegions)
            return
        }

        NetworkManager.request(DataRequestService.api().getUrl("meta/regions")) {
            it.body()?.toDataJsonArray()?.run {
                // Every element is mapped one to one, so the list keeps the server's order and
                // length.
                val regions = map { regionsJson ->
                    GsonUtil.getDateConvertGson().fromJson(regionsJson.toString(), FavoriteCategory::class.java)
                }
                cacheRegions = regions
                successHandler(regions)
            }
        }
    }
}
