/*
 * Event-screen view model that loads event categories and locations from the "events/meta"
 * endpoints and keeps them in companion-level caches shared by every instance. refreshCategories
 * either replays cached categories into the inherited item list or calls fetchCategories, whose
 * async callback parses the response, inserts a sort entry, fills the cache once and sets
 * categoriesLoaded. getCategories and filterCategories read from that cache. loadLocations hands
 * its response to LocationCallback, and clearCaches resets both caches so later calls fetch again.
 */
package com.ixverel.beautyplastic.viewmodel.event.deprecated

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventViewModel : DataListViewModel() {
    var categoriesLoaded = ObservableValue(false)
    /**
     * Filled lazily by getCategories from the shared cache and then kept as is, so later changes
     * to the cache don't reach it.
     */
    var categoryList: MutableList<EventCategory> = ArrayList()
    var locations = ObservableValue<List<Category>>(ArrayList())

    var refreshing = ObservableValue(false)

    private fun fetchCategories() {
        ApiFactory.apiService.getAction("events", "meta", "categories")
            .enqueue(object : Callback<String?> {
                override fun onResponse(
                    call: Call<String?>,
                    response: Response<String?>
                ) {
                    try {
                        // Expects a JSON object whose "categories" array holds EventCategory
                        // objects; each element is turned back into a string and parsed by Gson.
                        val array = JsonParser.parseString(response.body()).asJsonObject
                            .get("categories").asJsonArray
                        val parsedCategories = array.map {
                            GsonUtils.gson.fromJson(it.toString(), EventCategory::class.java)
                        }.toMutableList()
                        // An extra category is inserted right after the one with id "0"
                        val othersIndex = parsedCategories.indexOfFirst { it.id == "0" }
                        if (othersIndex >= 0) {
                            val sortCategory = EventCategory()
                            sortCategory.id = "-2147483648"
                            sortCategory.name =
                                Global.getAppContext().getString(R.string.sort_title)
                            parsedCategories.add(othersIndex + 1, sortCategory)
                        }

                        // The cache is filled only once; if another instance already filled it,
                        // this fresh parse is dropped and the cached list is shown instead.
                        if (cachedCategories.isEmpty()) {
                            cachedCategories.addAll(parsedCategories)
                        }
                        items.clear()
                        addAll2(cachedCategories)
                        categoriesLoaded.value = true
                    } catch (ignored: Exception) {
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {

                }
            })
    }

    fun getCategories(): List<EventCategory> {
        // Built only while empty, so a call before categories load returns an empty list, and a
        // later call builds it then.
        if (categoryList.isEmpty()) {
            categoryList.addAll(
                cachedCategories.asSequence()
                    .filterNotNull()
                    .map(::EventCategory)
                    .toList()
            )
        }
        return categoryList
    }

    fun filterCategories(
        excludeCondition: (EventCategory) -> Boolean
    ): List<EventCategory> {
        // The predicate runs before nulls are removed.
        return getCategories().asSequence()
            .filterNot(excludeCondition)
            .filterNotNull()
            .toList()
    }

    fun refreshCategories() {
        // On a cache hit, items are refilled synchronously and categoriesLoaded is left unchanged.
        if (cachedCategories.isNotEmpty()) {
            items.clear()
            addAll2(cachedCategories)
        } else {
            fetchCategories()
        }
    }

    fun loadLocations() {
        // Once locations are cached, no request is sent.
        if (cachedLocations.isNotEmpty()) {
            return
        }

        ApiFactory.apiService.getAction("events", "meta", "locations")
            .enqueue(LocationCallback())
    }

    companion object {
        private var cachedCategories: ArrayList<EventCategory> = ArrayList()
        internal var cachedLocations: List<Category> = ArrayList()

        /**
         * Assigns new lists rather than clearing the old ones, so lists already handed out keep
         * their contents.
         */
        fun clearCaches() {
            cachedCategories = ArrayList()
            cachedLocations = ArrayList()
        }
    }
}
