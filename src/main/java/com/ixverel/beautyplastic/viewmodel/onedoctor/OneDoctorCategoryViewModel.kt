/*
 * Loads review categories for the one-doctor section into the list, fetching them from the server
 * once and serving later loads from a companion-level cache shared by every instance.
 * loadCategories either refills items from copies of that cache or requests the list endpoint. The
 * success response goes to parseCategories, which fills both the cache and the list.
 */
package com.ixverel.beautyplastic.viewmodel.onedoctor

import com.ixverel.beautyplastic.extension.filterNotNull

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

class OneDoctorCategoryViewModel : DataListViewModel() {
    private var categories = ArrayList<ReviewCategory>()
    var loading = ObservableValue(false)

    private fun parseCategories(response: Response<String>) {
        try {
            val rootObject = JsonParser.parseString(response.body()).asJsonObject
            val arr = rootObject.get("categories").asJsonArray
            val ret = ArrayList<ReviewCategory>()
            for (o in arr) ret.add(GsonUtils.gson.fromJson(o.toString(), ReviewCategory::class.java))
            //cache the loaded categories
            cachedCategories = ret
            //insert into list
            addAll2(ret)
            // Set only after a successful parse, so it means loaded; any exception, such as a
            // missing categories key, leaves it false and the cache unchanged.
            loading.value = true
        } catch (e: Exception) {
            // parse failures are ignored
        }
    }



    /**
     * Copies are made only while this instance's list is empty, so edits to them never reach the
     * shared cache; with an empty cache it returns an empty list.
     */
    fun getCategories(): MutableList<ReviewCategory> {
        if (categories.isEmpty()) {
            for (reviewCategory in cachedCategories) {
                categories.add(ReviewCategory(reviewCategory))
            }
        }
        return categories
    }

    fun loadCategories() {
        if (cachedCategories.isNotEmpty()) {
            items.clear()
            addAll2(getCategories())
            loading.value = true
            return
        }

        val data = hashMapOf<String, Any?>("is_list" to true)

        request(
            ServerUrlConfig.apiService.getUrlWithParams("onemindoctors/meta/categories", HashMap<String, Any>(data.filterNotNull())),
            successHandler = ::parseCategories
        )
    }

    companion object {
        var cachedCategories: List<ReviewCategory> = ArrayList()
    }
}
