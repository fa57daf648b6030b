/*
 * Loads video categories, keeping a companion-level cache shared by all instances so that a later
 * load can skip the request. loadCategories republishes cached items through getCategories;
 * otherwise it asks the server, and parseCategories fills the cache, appends the items and sets
 * loaded.
 */
package com.ixverel.beautyplastic.viewmodel.studio

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

class CategoryListViewModel : DataListViewModel() {
    private val categories = ArrayList<Category>()
    var loaded = ObservableValue(false)

    /**
     * Copies cached items only while the instance list is empty, so later cache changes never
     * reach a list that is already filled.
     */
    fun getCategories(): ArrayList<Category> {
        if (categories.isEmpty()) {
            for (category in cachedCategories) {
                categories.add(Category(category))
            }
        }
        return categories
    }

    fun loadCategories() {
        if (getCategories().isNotEmpty()) {
            // Clearing first keeps repeated calls from duplicating items; this path leaves loaded
            // unchanged.
            dataList.clear()
            addAll2(getCategories())
            return
        }

        val params = HashMap<String, Any>().apply {
            put("is_list", true)
        }
        val call = ServerUrlConfig.apiService.getActionWithParams("videos", "meta", "categories", params)
        NetworkManager.executeWithSuccess(call) { response -> parseCategories(response) }
    }

    private fun parseCategories(response: Response<String>) {
        try {
            // A body that is not an object, or one without a "categories" key, throws here and the
            // exception is swallowed below.
            val jsonCategories = JsonParser.parseString(response.body()).asJsonObject["categories"].asJsonArray
            val newData = jsonCategories.map { GsonUtils.gson.fromJson(it.toString(), Category::class.java) }.toCollection(ArrayList())

            cachedCategories = newData
            addAll2(newData)
            loaded.value = true
        } catch (e: Exception) {
            // A malformed response leaves the categories unloaded
        }
    }

    companion object {
        private var cachedCategories = ArrayList<Category>()
    }
}
