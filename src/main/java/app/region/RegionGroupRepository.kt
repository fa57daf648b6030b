/*
 * Fetches region groups from the "users/region_groups" endpoint and turns the response into
 * FavoriteCategory items, each marked as favorite. fetchRegionGroups hands the call to
 * NetworkManager.executeWithSuccess, and its callback parses the body. successHandler is invoked
 * only when the body is non-null and parseDataArray yields an array; otherwise the caller gets no
 * callback at all.
 */
package app.region

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import retrofit2.Response

class RegionGroupRepository {

    fun fetchRegionGroups(successHandler: (List<FavoriteCategory>) -> Unit) {
        val call = ServerUrlConfig.apiService.getUrl("users/region_groups")
        NetworkManager.executeWithSuccess(call) { response ->
            parseRegionGroups(successHandler, response)
        }
    }

    private fun parseRegionGroups(
        successHandler: (List<FavoriteCategory>) -> Unit,
        response: Response<String>,
    ) {
        val body = response.body()
        if (body == null) {
            return
        }

        val dataArray = body.parseDataArray() ?: return

        successHandler.invoke(dataArray.toRegionCategories())
    }

    private fun JsonArray.toRegionCategories(): List<FavoriteCategory> {
        // Elements that fail to deserialize are dropped by mapNotNull. For example, three elements
        // with one malformed give a list of two, and both are then flagged as favorites.
        return this.asSequence()
            .mapNotNull { it.toFavoriteCategory() }
            .onEach(::markSelected)
            .toList()
    }

    private fun JsonElement.toFavoriteCategory(): FavoriteCategory? {
        return try {
            GsonUtils.gson.fromJson(toString(), FavoriteCategory::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun markSelected(category: FavoriteCategory) {
        category.isFavorite = true
    }

}
