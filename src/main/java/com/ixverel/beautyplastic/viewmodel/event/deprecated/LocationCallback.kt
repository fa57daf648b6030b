/*
 * Parses the location metadata response into Category objects, drops the entry whose id is "0" and
 * stores the rest in EventViewModel.cachedLocations, replacing the previous list.
 */
package com.ixverel.beautyplastic.viewmodel.event.deprecated

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.utils.GsonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LocationCallback : Callback<String?> {

    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        try {
            // Same shape as the category response: an object holding a "categories" array.
            val array = JsonParser.parseString(response.body()).asJsonObject
                .get("categories").asJsonArray

            val list = array.asSequence()
                .map(::parseLocation)
                .filter(::isNotDefault)
                .toMutableList()

            // Set from this callback, so the cache fills only after the request completes, and
            // loadLocations checks it before sending another request.
            EventViewModel.cachedLocations = list
        } catch (ignored: Exception) {

        }
    }

    override fun onFailure(call: Call<String?>, t: Throwable) {

    }

    private fun parseLocation(element: JsonElement) =
        GsonUtils.gson.fromJson(element.toString(), Category::class.java)

    private fun isNotDefault(category: Category) = category.id != "0"
}
