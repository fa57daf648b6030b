/*
 * Builds the item list for an event filter screen in one of two modes. Part mode loads category
 * toggle filters, and region-and-price mode loads a region filter followed by a price filter.
 * Filter lists fetched from the server are cached in companion lists, so later instances rebuild
 * their items from that cache without sending a request. Selections live in this view model's
 * lists, which are handed by reference to each filter model. reset clears the selections for the
 * current mode, then clears the items and reloads them.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.event.EventAskMemoFilterActivity
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.filter.RegionFilter
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.model.content.review.ReviewPriceFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class EventAskMemoFilterViewModel(

    val mode: EventAskMemoFilterActivity.Mode = EventAskMemoFilterActivity.Mode.PART

) : DataListViewModel() {

    /**
     * These lists are passed by reference into the RegionFilter and ToggleFilter items, so a
     * change made through an item shows up here.
     */
    val selectedRegions = ArrayList<Category>()
    val selectedCategories = ArrayList<Category>()

    /**
     * Null means no price range is kept yet, and getPriceFilter then creates a default one.
     */
    var selectedPriceFilter: ReviewPriceFilter? = null

    override fun getDataList(onStart: Runnable?, onSuccess: Runnable?, onError: Runnable?, onFinish: Runnable?) {
        if (mode == EventAskMemoFilterActivity.Mode.PART) {
            getCategoryFilterList(onStart, onSuccess, onError, onFinish)
        } else if (mode == EventAskMemoFilterActivity.Mode.REGION_PRICE) {
            getRegionFilterList(onStart, onSuccess, onError, onFinish)
            // The price items are appended right away. The region header and list are inserted at
            // index 0, either now from the cache or later in the request callback, so region
            // always ends up above price.
            getPriceFilter()
        }
    }

    private fun getPriceFilter() {
        val header = SectionHeader().also {
            it.type = "section.header"
            it.title = Global.appContext.getString(R.string.title_review_filter_price)
        }
        // An existing filter is reused so the chosen range survives a reload. Otherwise a new
        // ReviewPriceFilter(0, -1) is created and stored.
        val priceFilter = selectedPriceFilter ?: ReviewPriceFilter(0, -1).also { it.type = "review.filter.price" }
        selectedPriceFilter = priceFilter
        dataListToAdd.set(listOf(priceFilter))
        addModel(SeparatorLine(8, R.color.background2, 0, 0))
        addModel(header)
        addModel(priceFilter)
    }

    private fun getRegionFilterList(onStart: Runnable?, onSuccess: Runnable?, onError: Runnable?, onFinish: Runnable?) {
        if (regions.isNotEmpty()) {
            onStart?.run()
            // The cached region filter may still hold an earlier instance's selection list, so it
            // is pointed at this instance's list before being shown.
            val list = regions.map { if (it is RegionFilter) it.selectedRegions = selectedRegions; it }.toList()
            dataListToAdd.set(list)
            insertDataListAt(0, list)
            // The header is inserted at index 0 after the list, so it lands directly above the
            // list.
            insertDataListAt(0, listOf(SectionHeader().also {
                it.type = "section.header"
                it.title = Global.appContext.getString(R.string.location)
            }))
            onFinish?.run()
            return
        }

        request(DataRequestService.api().getUrl("events/meta/locations"), onStart, {
            // Success is reported before parsing, so a parse failure below calls both onSuccess
            // and onError.
            runCallback(onSuccess)

            try {
                val categoryFilter = RegionFilter()
                categoryFilter.type = "review.region.filter"
                categoryFilter.regions = ArrayList()
                categoryFilter.selectedRegions = selectedRegions

                JsonParser.parseString(it.body()).asJsonObject.run {
                    get("categories").asJsonArray.map { category ->
                        GsonUtil.getDateConvertGson().fromJson(category, Category::class.java)
                    }.also { categories -> categoryFilter.regions?.addAll(categories) }
                }

                // The cache is replaced only after parsing has fully succeeded, so a malformed
                // response leaves the previous regions in place.
                regions.clear()
                regions.add(categoryFilter)
            } catch (ignored: Exception) {
                runCallback(onError)
                return@request
            }

            dataListToAdd.set(regions)
            insertDataListAt(0, regions.toList())
            insertDataListAt(0, listOf(SectionHeader().also {
                it.type = "section.header"
                it.title = Global.appContext.getString(R.string.location)
            }))
        }, {
            runCallback(onError)
            NetworkErrorHelper.handleError(it, null)
        }, onFinish)
    }

    private fun getCategoryFilterList(onStart: Runnable?, onSuccess: Runnable?, onError: Runnable?, onFinish: Runnable?) {
        if (categories.isNotEmpty()) {
            onStart?.run()
            appendDataList(categories.map {
                if (it is ToggleFilter) it.selectedCategories = selectedCategories
                // A toggle starts expanded only when it is itself in the current selection, so an
                // empty selection opens nothing.
                if (it is ToggleFilter) it.opened = selectedCategories.isNotEmpty() && selectedCategories.contains(it)
                it
            }.toMutableList())
            onFinish?.run()
            return
        }

        request(DataRequestService.api().getUrl("events/meta/categories"), onStart, {
            onSuccess?.run()

            try {
                JsonParser.parseString(it.body()).asJsonObject.run {
                    get("categories").asJsonArray.map { category ->
                        GsonUtil.getDateConvertGson().fromJson(category, ToggleFilter::class.java).also {
                            // The view type string is set here because it is not taken from the
                            // server JSON.
                            it.type = "filter.toggle"
                            // Drop the "all" sub-category
                            it.subCategories = it.subCategories.filter { subCategory ->
                                subCategory?.name != "전체"
                            }.toMutableList()
                            it.selectedCategories = selectedCategories
                            it.opened = !selectedCategories.isNullOrEmpty() && selectedCategories.contains(it)
                            // A category without sub-categories gets itself as the only one
                            if (it.subCategories.isNullOrEmpty()) {
                                // The copy takes the parent's id and name, so selecting it selects
                                // the whole category.
                                it.subCategories = arrayListOf(Category().also { category ->
                                    category.id = it.id; category.name = it.name
                                })
                            }
                        }
                    }.filter { c -> c.id != "0" && (c.webUrl == null || c.webUrl!!.isEmpty()) }
                        .also { c -> categories.clear(); categories.addAll(c) }
                }
            } catch (ignored: Exception) {

            }

            // A parse failure is swallowed without calling onError. The categories from any
            // earlier load are then shown, or nothing if there were none.
            appendDataList(categories.toMutableList())
        }, { response ->
            runCallback(onError)
            NetworkErrorHelper.handleError(response, null)
        }, onFinish)
    }

    /**
     * Only the selections that belong to the current mode are cleared, so the other mode's state
     * is kept.
     */
    fun reset() {
        if (mode == EventAskMemoFilterActivity.Mode.PART) {
            selectedCategories.clear()
        } else if (mode == EventAskMemoFilterActivity.Mode.REGION_PRICE) {
            selectedRegions.clear()
            selectedPriceFilter = null
        }
        // The items are cleared before refreshing so the rebuilt lists are not added on top of the
        // old ones.
        clearItems()
        refresh()
    }

    companion object {

        // Filter lists are loaded once and shared between instances
        private val categories = ArrayList<Model>()
        /**
         * After a successful load this holds exactly one RegionFilter, which wraps every parsed
         * region.
         */
        val regions = ArrayList<Model>()
    }
}
