/*
 * Loads region groups from meta/region_groups once and keeps them in companion state shared across
 * instances. loadRegionGroups either returns the cached list with selection flags cleared, or
 * requests it. When it requests, parseRegionGroups stores the parsed result before calling the
 * handler.
 */
package app.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.extension.parseDataArray
import retrofit2.Response

/**
 * Caches region-group data loaded from the `meta/region_groups` API.
 * On subsequent calls, returns the cached list with selection state
 * reset (tabSelected and selected flags set to false).
 */
class RegionGroupCache {

    companion object {
        /**
         * Empty means not loaded, so an empty server reply triggers a new request on each load.
         */
        private var regionGroups: List<FavoriteCategory> = emptyList()

        private fun parseRegionGroups(successHandler: (List<FavoriteCategory>) -> Unit, response: Response<*>) {
            val json = response.body() as String?
            val dataArray = json?.parseDataArray() ?: return
            // Elements Gson cannot parse are skipped rather than failing the whole load. For
            // example, five elements with one malformed give a four-item list.
            val list = dataArray.mapNotNull {
                try {
                    GsonUtils.getGson().fromJson(it.toString(), FavoriteCategory::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            regionGroups = list
            successHandler.invoke(list)
        }
    }

    fun loadRegionGroups(successHandler: (List<FavoriteCategory>) -> Unit) {
        if (regionGroups.isNotEmpty()) {
            // flatten covers top-level groups and their direct subcategories. Deeper levels keep
            // their flags.
            regionGroups.asSequence().flatten().forEach {
                it?.isTabSelected = false
                it?.isSelected = false
            }
            successHandler.invoke(regionGroups)
            return
        } else {
            NetworkManager.executeWithSuccess(
                ServerUrlConfig.getApiService().getUrl("meta/region_groups")
            ) { response: Response<*> ->
                parseRegionGroups(successHandler, response)
            }
        }
    }
}
