/*
 * Loads event categories and event regions from the events meta endpoints and caches them in
 * companion fields shared by every instance. Later calls reuse these caches until resetVariables
 * clears them. getEventCategories fills the list from the cache or from the network and signals
 * completion through notifyCategoryLoaded. getEventRegions only fills the region cache, which
 * getRegions returns as new Category copies.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.content.Context
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventViewModel(context: Context?) : DataListViewModel(context) {

    var notifyCategoryLoaded = Variable(false)
    var cloneCategories: MutableList<EventCategory> = ArrayList()
    var selectedRegions = Variable<List<Category>>(ArrayList())
    var filterChanged = Variable(false)

    /**
     * Wraps each cached category in a new EventCategory only while the clone list is empty; after
     * that the same list is returned, even if the cache has changed.
     */
    fun getCategories(): List<EventCategory> {
        if (cloneCategories.isEmpty()) {
            for (category in categories) {
                cloneCategories.add(EventCategory(category))
            }
        }
        return cloneCategories
    }

    fun getEventCategories() {

        // Cached categories are re-added to a cleared dataList with no request and without setting
        // notifyCategoryLoaded again.
        if (categories.isNotEmpty()) {
            dataList.clear()
            addCategories(categories)
            return
        }

        DataRequestService.api().getResourcesTargetAction("events", "meta", "categories").enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    // Any parse failure or error response still sets notifyCategoryLoaded, with no
                    // categories cached, so a later call requests them again.
                    val categoryObj = JsonParser().parse(response.body()).asJsonObject.get("categories").asJsonArray
                    val categories: MutableList<EventCategory> = ArrayList()
                    for (element in categoryObj) {
                        categories.add(GsonUtil.getDateConvertGson().fromJson(element.toString(), EventCategory::class.java))
                    }
                    EventViewModel.categories = categories
                    addCategories(categories)
                    notifyCategoryLoaded.set(true)
                } catch (e: Exception) {
                    notifyCategoryLoaded.set(true)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                notifyCategoryLoaded.set(true)
            }
        })
    }

    fun getEventRegions() {

        // Returns once regions are cached; a failed or unparsable response leaves the cache empty,
        // so the next call requests again.
        if (regions.isNotEmpty())
            return

        DataRequestService.api().getResourcesTargetAction("events", "meta", "locations").enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val categoryObj = JsonParser().parse(response.body()).asJsonObject.get("categories").asJsonArray
                    // Regions are read from the response's "categories" array, and the entry with
                    // id "0" is left out.
                    EventViewModel.regions = categoryObj.asSequence().map {
                        GsonUtil.getDateConvertGson().fromJson(it.toString(), Category::class.java)
                    }.filter {
                        it.id != "0"
                    }.toMutableList()
                } catch (e: Exception) {

                }
            }

            // A network failure leaves the region cache unchanged and sends no signal.
            override fun onFailure(call: Call<String>, t: Throwable) {

            }
        })
    }

    companion object {

        //region Variables
        // Static
        private var regions: List<Category> = ArrayList()
        private var categories: List<EventCategory> = ArrayList()
        //endregion

        fun getRegions(): List<Category> = regions.asSequence().filterNotNull().map { Category(it) }.toList()

        /**
         * Clears both caches so the next category and region calls go to the network;
         * cloneCategories already filled in existing instances stays as it is.
         */
        fun resetVariables() {
            categories = ArrayList()
            regions = ArrayList()
        }
    }
}
