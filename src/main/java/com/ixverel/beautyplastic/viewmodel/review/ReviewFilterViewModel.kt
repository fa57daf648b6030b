/*
 * Builds the review filter screen's list with up to three sections (regions, price and
 * categories), chosen by the mode. getDataList starts each section in turn. Region and category
 * data are fetched from the server once and then kept in companion-object lists that every
 * instance shares. Later calls reuse those cached lists after attaching this instance's selection
 * lists to each filter item. reset clears all selections, empties the list and calls refresh so
 * the sections are built again.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.review.ReviewFilterActivity
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.filter.RegionFilter
import com.ixverel.beautyplastic.model.content.filter.ReviewFilter
import com.ixverel.beautyplastic.model.content.review.ReviewPriceFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager.request
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

/**
 * mode is read only by isNeedPrice and isNeedRegionList, which decide which sections are built.
 */
class ReviewFilterViewModel  constructor(
    private val mode: ReviewFilterActivity.Mode = ReviewFilterActivity.Mode.DEFAULT
): DataListViewModel() {

    /**
     * These caches belong to the class, not an instance, so a new view model reuses data fetched
     * by an earlier one and skips the requests.
     */
    companion object {
        /**
         * After a successful location fetch this holds exactly one RegionFilter node, whose own
         * list carries every location.
         */
        val regions = ArrayList<Model>()
        private val categories = ArrayList<Model>()
    }

    var selectedPriceFilter : ReviewPriceFilter? = null
    val selectedRegions = ArrayList<Category>()
    val selectedCategories = ArrayList<Category>()

    private fun getCategoryFilterList(
        onStart: Runnable?, onResponse: Runnable?, onError: Runnable?, onFinish: Runnable?
    ){
        val existCategories = categories
        if(existCategories.isNotEmpty()){
            onStart?.run()
            // Cached path: each ReviewFilter gets this instance's selections, and opened is true
            // only when something is selected and the selection contains that filter.
            var list =  existCategories.map { (it as? ReviewFilter)?.also { filter ->
                filter.selectedCategories = selectedCategories
                filter.opened = selectedCategories.isNotEmpty() && selectedCategories.contains(filter)
            } ?: it }.toMutableList()
            // Add the category section header only when the cached list has none
            val hasCategoryHeader
                    = (isNeedRegionList() || isNeedPrice()) && !list.any {  it is SectionHeader }
            // The separator and header go in through add() before updateDataList runs with the
            // category items.
            if(hasCategoryHeader){
                add(SeparatorLine(8, R.color.background2, 0, 0))
                val categoryHeader = SectionHeader()
                categoryHeader.type = "section.header"
                categoryHeader.title = Global.getAppContext().getString(R.string.detail_category)
                add(categoryHeader)

            }
            updateDataList(list.toMutableList())
            onFinish?.run()
            return
        }


        DataRequestService.api()
            .getResourcesTargetAction("reviews", "meta", "categories")
            .request(
                onStart = onStart,
                onResponse = { response ->
                    onResponse?.run()

                    if(isNeedRegionList() || isNeedPrice()){
                        add(SeparatorLine(8, R.color.background2, 0, 0))
                        val categoryHeader = SectionHeader()
                        categoryHeader.type = "section.header"
                        categoryHeader.title = Global.getAppContext().getString(R.string.detail_category)
                        add(categoryHeader)
                    }

                    try {
                        // If parsing throws, the cache keeps its previous contents, and
                        // updateDataList below still runs with them.
                        JsonParser.parseString(response.body()).asJsonObject
                            .get("categories").asJsonArray
                            .map {
                                GsonUtil.getDateConvertGson().fromJson(it, ReviewFilter::class.java).apply {
                                    type ="review.filter"
                                    selectedCategories = this@ReviewFilterViewModel.selectedCategories
                                    opened =
                                        this@ReviewFilterViewModel.selectedCategories.isNotEmpty() && this@ReviewFilterViewModel.selectedCategories.contains(this)
                                }
                            }.let {
                                // The cache is cleared only after the whole array has been mapped,
                                // so a failure partway through leaves the old entries in place.
                                categories.clear()
                                categories.addAll(it)
                            }




                    }catch (e:Exception){

                    }

                    updateDataList(categories.toMutableList())

                },
                onError = {
                    onRequestFailed(onError)
                    NetworkErrorHelper.handleError(it, null)
                },
                onFinish = onFinish
            )
    }

    /**
     * Runs synchronously, so the price section is added before either network response arrives.
     */
    private fun getPriceFilter(){
        val categoryHeader = SectionHeader()
        categoryHeader.type = "section.header"
        categoryHeader.title = Global.getAppContext().getString(R.string.title_review_filter_price)

        // Keeps the previously selected price filter across calls. Only when it is null (first
        // call or after reset) does it create a default with min 0 and max -1.
        selectedPriceFilter =
            selectedPriceFilter ?: ReviewPriceFilter(min = 0, max= -1).apply {
                type = "review.filter.price"
            }

        dataListToAdd.set(listOf(selectedPriceFilter!!))

        // The separator is needed only when a region section sits above the price section.
        if(isNeedRegionList()){
            add(SeparatorLine(8, R.color.background2, 0, 0))
        }

        add(categoryHeader)
        add(selectedPriceFilter!!)

    }



    private fun getRegionFilterList(
        onStart: Runnable?, onResponse: Runnable?, onError: Runnable?, onFinish: Runnable?
    ){
        if((regions.isNotEmpty())){
            onStart?.run()
            val list = regions.map { (it as? RegionFilter)?.also { filter ->
                filter.selectedRegions = this@ReviewFilterViewModel.selectedRegions
            } ?: it }.toList()
            dataListToAdd.set(list)
            // The items are inserted at index 0 first and the header is then inserted at 0 above
            // them; for example [P, C] becomes [R, P, C] and then [H, R, P, C].
            addList(0, list)
            val categoryHeader = SectionHeader()
            categoryHeader.type = "section.header"
            categoryHeader.title = Global.getAppContext().getString(R.string.location)
            add(0, categoryHeader)
            onFinish?.run()
            return
        }

        DataRequestService.api()
            .getResourcesTargetAction("reviews", "meta", "locations")
            .request(
                onStart = onStart,
                onResponse = { response ->
                    onResponse?.run()

                    try {
                        // Wraps every location in a single RegionFilter node instead of one item
                        // per location.
                        val regionNode = RegionFilter().run {
                            type = "review.region.filter"
                            // Inside run, regions and selectedRegions refer to the new node's own
                            // properties, as the nullable addAll below shows, not to the companion
                            // list.
                            regions = ArrayList()
                            selectedRegions = this@ReviewFilterViewModel.selectedRegions
                            JsonParser.parseString(response.body()).asJsonObject
                                .get("categories").asJsonArray
                                .map {
                                    GsonUtil.getDateConvertGson().fromJson(it, Category::class.java)
                                }.let {
                                    regions?.addAll(it)
                                }
                            this
                        }
                        // Replaces the shared cache with the new node only after parsing has
                        // succeeded.
                        regions.clear()
                        regions.add(regionNode)

                    }catch (e:Exception){
                        // On a parse failure the error callback runs and no region section or
                        // header is added.
                        onRequestFailed(onError)
                        return@request
                    }

                    dataListToAdd.set(regions)
                    addList(0, regions.toList())
                    val categoryHeader = SectionHeader()
                    categoryHeader.type = "section.header"
                    categoryHeader.title = Global.getAppContext().getString(R.string.location)
                    add(0, categoryHeader)
                },
                onError = {
                    onRequestFailed(onError)
                    NetworkErrorHelper.handleError(it, null)
                },
                onFinish = onFinish
            )
    }

    /**
     * Price is shown in every mode except ONLY_CATEGORY.
     */
    internal fun isNeedPrice() = mode != ReviewFilterActivity.Mode.ONLY_CATEGORY

    /**
     * Regions are dropped in both NO_LOCATION and ONLY_CATEGORY.
     */
    internal fun isNeedRegionList()
            = mode != ReviewFilterActivity.Mode.NO_LOCATION && mode != ReviewFilterActivity.Mode.ONLY_CATEGORY

    /**
     * The region request starts first, the price items are added at once, and then the categories
     * are requested. Responses can come back in any order, so the region code inserts at index 0
     * to stay on top.
     */
    override fun getDataList(
        onStart: Runnable?, onResponse: Runnable?, onError: Runnable?, onFinish: Runnable?
    ){
        if(isNeedRegionList()){
            getRegionFilterList(onStart, onResponse, onError, onFinish)
        }

        if(isNeedPrice()) getPriceFilter()

        getCategoryFilterList(onStart, onResponse, onError, onFinish)
    }

    /**
     * The selections are cleared before refresh, so the rebuilt items get empty selection lists
     * and a new default price filter.
     */
    fun reset(){
        selectedRegions.clear()
        selectedCategories.clear()
        selectedPriceFilter = null
        clearDataList()
        refresh()
    }
}
