/*
 * Loads the region list from meta/regions once and keeps it in companion-object state shared by
 * every RegionCache instance. loadRegions either serves that shared list after clearing selection
 * flags, or issues the request. When the request is made, parseRegions fills the cache and then
 * calls the handler. clear empties the list so the next load fetches again.
 */
package app.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.extension.parseDataArray
import retrofit2.Response

/**
 * Caches region data loaded from the `meta/regions` API.
 * On subsequent calls, returns the cached list with selection state
 * reset (tabSelected and selected flags set to false).
 */
class RegionCache {

    companion object {
        /**
         * An empty list means not loaded, so a server reply with no entries leads to a new request
         * on every load.
         */
        private var regions: List<FavoriteCategory> = emptyList()

        fun clear() {
            regions = emptyList()
        }

        private fun parseRegions(successHandler: (List<FavoriteCategory>) -> Unit, response: Response<*>) {
            // The body must be a String or null. A null body, or parseDataArray yielding null,
            // returns without calling successHandler or touching the cache.
            val json = response.body() as String?
            val dataArray = json?.parseDataArray() ?: return
            val list = mutableListOf<FavoriteCategory>()
            dataArray.forEach {
                list.add(GsonUtils.getGson().fromJson(it.toString(), FavoriteCategory::class.java))
            }
            // Assigned only after every element has parsed, so a Gson exception midway leaves the
            // previous cache in place.
            regions = list
            successHandler.invoke(list)
        }
    }

    fun loadRegions(successHandler: (List<FavoriteCategory>) -> Unit) {
        if (regions.isNotEmpty()) {
            // flatten goes one level down, so only top-level regions and their direct
            // subcategories have their flags reset.
            regions.asSequence().flatten().forEach {
                it?.isTabSelected = false
                it?.isSelected = false
            }
            successHandler.invoke(regions)
            return
        } else {
            NetworkManager.executeWithSuccess(
                ServerUrlConfig.getApiService().getUrl("meta/regions")
            ) { response: Response<*> ->
                parseRegions(successHandler, response)
            }
        }
    }
}
