/*
 * Loads region groups once and then serves them from a process-wide cache. The first call requests
 * meta/region_groups, parses each element, stores the result and calls the handler. Later calls
 * clear the selection flags on the cached categories and return the same list at once. reset()
 * empties the cache.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil

class RegionGroupMetaUseCase {

    companion object {

        /**
         * Shared by all instances. Callers receive this very list, so any flag changes they make
         * persist until the next cache hit clears them.
         */
        private var cacheRegions: List<FavoriteCategory> = emptyList()

        fun reset() {
            cacheRegions = emptyList()
        }
    }

    operator fun invoke(successHandler: (List<FavoriteCategory>) -> Unit) {
        // An empty fetch result leaves the cache empty, so every later call goes back to the
        // network.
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

        NetworkManager.request(DataRequestService.api().getUrl("meta/region_groups")) {
            it.body()?.toDataJsonArray()?.run {
                val regions = mutableListOf<FavoriteCategory>()
                forEach { regionsJson ->
                    var category: FavoriteCategory? = null
                    // An element that fails to parse is dropped, so one bad entry does not lose
                    // the whole list.
                    try {
                        category = GsonUtil.getDateConvertGson().fromJson(regionsJson.toString(), FavoriteCategory::class.java)
                    } catch (e: Exception) {
                        // ignore
                    }
                    category?.apply { regions.add(this) }
                }
                cacheRegions = regions
                successHandler(regions)
            }
        }
    }
}

/**
 * Each category followed by its direct sub categories.
 */
fun Sequence<FavoriteCategory>.flatMapCategories(): Sequence<FavoriteCategory> =
    flatMap { sequenceOf(it) + it.subCategories.orEmpty().asSequence() }
