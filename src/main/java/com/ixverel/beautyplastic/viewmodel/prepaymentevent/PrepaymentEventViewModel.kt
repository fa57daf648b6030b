/*
 * Builds the row list for the prepayment event filter screen in one of three modes: categories as
 * toggle rows, treatment features and management services as expandable rows, or treatment hours
 * as one expandable row. onLoadCallbacks picks the loader by mode. Each loader either reuses the
 * rows kept in the companion lists or requests the matching meta endpoint. On a request, it parses
 * the JSON body with Gson, stores the parsed filters in that companion list and appends them under
 * section headers. Every filter row is handed this instance's selectedCategories, which also
 * decides which category toggles start opened; reset clears that selection and the list, then
 * reloads.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventFilterActivity
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.filter.ExpandFilter
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import resources.StringIds

/**
 * PrepaymentEventViewModel
 * <p>
 *    사전예약 카테고리, 시술부위 필터용 PrepaymentEventViewModel 클래스
 */
class PrepaymentEventViewModel(
    private val mode: PrepaymentEventFilterActivity.Mode = PrepaymentEventFilterActivity.Mode.CATEGORY
) : DataListViewModel() {
    /**
     * When set with an id other than null or "0", narrows the category list to the rows whose id
     * matches it; a null or "0" id shows every category.
     */
    var eventCategory: EventCategory? = null
    /**
     * Categories picked on the screen; handed to each filter row on load and used to decide which
     * category toggles start opened.
     */
    val selectedCategories = ArrayList<Category>()

    /**
     * Companion lists are shared by every instance, and nothing in this class clears them, so
     * after one successful load later instances build their rows from them without a request.
     */
    companion object {
        val featureItems = ArrayList<Model>()
        val hourItems = ArrayList<Model>()
        val categoryItems = ArrayList<Model>()
    }

    /**
     * 사전예약 카테고리 로딩
     */
    private fun loadCategories(
        startCallback: Runnable?,
        successCallback: Runnable?,
        failureCallback: Runnable?,
        endCallback: Runnable?
    ) {
        // Cached path: only the start and end callbacks run here; the success callback does not.
        if (categoryItems.isNotEmpty()) {
            startCallback?.run()
            var items = categoryItems.map {
                if (it is ToggleFilter) {
                    // map returns the cached objects themselves, so each load rebinds them to this
                    // instance's selection and recomputes opened.
                    it.selectedCategories = this@PrepaymentEventViewModel.selectedCategories
                    it.opened = selectedCategories.isNotEmpty() && selectedCategories.contains(it)
                }
                it
            }

            // Example: an eventCategory id of "12" with cached ids 3, 12 and 40 leaves only the
            // row with id 12; a null or "0" id skips this narrowing.
            eventCategory?.takeIf { it.id != null }?.takeIf { it.id != "0" }?.let { category ->
                items = items.filter { it.id == category.id }
            }

            // A single remaining toggle is forced open, whether or not it is selected.
            if (items.size == 1) {
                (items.singleOrNull() as? ToggleFilter)?.opened = true
            }

            // As filled by this class the category cache holds only toggles, so this check passes
            // and the category header is added before the rows are appended.
            if (!items.any { it is SectionHeader }) {
                addModel(SectionHeader().apply {
                    type = "section.header"
                    title = Global.requireAppContext().getString(StringIds.prepaymentCategoryTitle)
                })
            }

            appendData(items.toMutableList())
            endCallback?.run()
        } else {
            // No cache yet: request the categories metadata and fill the cache from the response.
            NetworkManager.enqueueRequest(
                    ServerUrlConfig.getApiService().getAction("prepayment_events", "meta", "categories"),
                    startCallback,
                    { successCallback?.run()
                        addModel(SectionHeader().apply {
                            type = "section.header"
                            title = Global.requireAppContext().getString(StringIds.prepaymentCategoryTitle)
                        })

                        try {
                            // Expects a body of the form {"categories": [...]}; each element is
                            // read by Gson as a ToggleFilter.
                            val categories = JsonParser.parseString(it.body())
                                    .asJsonObject.get("categories").asJsonArray

                            val items = categories.map {
                                (GsonUtils.getGson().fromJson(it, ToggleFilter::class.java)).apply {
                                    type = "filter.toggle"
                                    selectedCategories = this@PrepaymentEventViewModel.selectedCategories
                                    opened = this@PrepaymentEventViewModel.selectedCategories.isNotEmpty() && this@PrepaymentEventViewModel.selectedCategories.contains(this@apply)
                                }
                            }
                            // Rows with id "0" are kept out of the cache, and so out of every list
                            // built from it.
                            categoryItems.addAll(items.filter { it.id != "0" })


                        } catch (ignored: Exception) {
                            // On a parse failure the failure callback runs, but execution
                            // continues and appends whatever the cache already holds, which may be
                            // nothing.
                            runCallback(failureCallback)
                        }

                        // The list is rebuilt from the cache, not the parsed items, with the same
                        // eventCategory narrowing and single-row opening as the cached path.
                        var items = categoryItems.toList()
                        eventCategory?.takeIf { it.id != null }?.takeIf { it.id != "0" }?.let { category ->
                            items = items.filter { it.id == category.id }
                        }

                        if (items.size == 1) {
                            (items.singleOrNull() as? ToggleFilter)?.opened = true
                        }

                        appendData(items.toMutableList())},
                    {
                        // On request failure the failure callback runs first, then the shared
                        // handler reports the error.
                        runCallback(failureCallback)
                        NetworkErrorHandler.handleResponseError(it, null)
                    },
                    endCallback)
        }
    }


    /**
     * 시술부위 - 시술, 시술 부가서비스 로딩
     */
    private fun loadFeatures(
        startCallback: Runnable?,
        successCallback: Runnable?,
        failureCallback: Runnable?,
        endCallback: Runnable?
    ) {
        // Cached path: the cache holds the expandable filters in the order they were parsed,
        // without headers, so the headers are inserted by position.
        if (featureItems.isNotEmpty()) {
            startCallback?.run()

            var items = featureItems.map {
                if (it is ExpandFilter) {
                    it.selectedCategories = this@PrepaymentEventViewModel.selectedCategories

                }
                it
            }.toMutableList()

            items.add(0, SectionHeader().apply {
                type = "section.header"
                title = Global.requireAppContext().getString(StringIds.prepaymentFeatureTitle)
            })

            // Example: cache [features, services] becomes [featureHeader, features, services],
            // size 3, then [featureHeader, features, serviceHeader, services]; with one cached
            // filter the size is 2 and no second header is added.
            if (items.size > 2) {
                items.add(2, SectionHeader().apply {
                    type = "section.header"
                    title = Global.requireAppContext().getString(StringIds.prepaymentManagementServiceTitle)
                })
            }

            appendData(items.toMutableList())
            endCallback?.run()
        } else {
            NetworkManager.enqueueRequest(
                    ServerUrlConfig.getApiService().getAction("prepayment_events", "meta", "treatment_features"),
                    startCallback,
                    { result -> successCallback?.run()
                        // Rows for this response are collected here and appended once at the end,
                        // while each filter is also stored in the cache.
                        val response = ArrayList<Model>()

                        response.add(SectionHeader().apply {
                            type = "section.header"
                            title = Global.requireAppContext().getString(StringIds.prepaymentFeatureTitle)
                        })

                        // Any error in this block is swallowed without a failure callback; if it
                        // happens before response.add, this filter is left out of both the list
                        // and the cache, and loading moves on to the next block.
                        try {
                            (ExpandFilter()).run {
                                // The features array is parsed only if the new filter's
                                // subCategories is non-null; otherwise the filter is stored with
                                // no sub-rows.
                                this.subCategories?.let { subCategories ->
                                    JsonParser.parseString(result.body()).asJsonObject
                                            .get("features").asJsonArray.map {
                                                GsonUtils.getGson().fromJson(it, Category::class.java)
                                            }.run {
                                                subCategories.addAll(this)
                                            }
                                }

                                type = "filter.expand"
                                selectedCategories = this@PrepaymentEventViewModel.selectedCategories
                                response.add(this)
                                featureItems.add(this)
                            }


                        } catch (ignored: Exception) {

                        }

                        // The management services header is added even if the feature block
                        // failed, whereas the cached path adds it only when the list size allows.
                        response.add(SectionHeader().apply {
                            type = "section.header"
                            title = Global.requireAppContext().getString(StringIds.prepaymentManagementServiceTitle)
                        })

                        // Same steps as the feature block, reading the management_services array
                        // of the same body.
                        try {
                            (ExpandFilter()).run {
                                this.subCategories?.let { subCategories ->
                                    JsonParser.parseString(result.body()).asJsonObject
                                            .get("management_services").asJsonArray.map {
                                                GsonUtils.getGson().fromJson(it, Category::class.java)
                                            }.run {
                                                subCategories.addAll(this)
                                            }
                                }

                                type = "filter.expand"
                                selectedCategories = this@PrepaymentEventViewModel.selectedCategories
                                response.add(this)
                                featureItems.add(this)
                            }


                        } catch (ignored: Exception) {

                        }


                        // Appends headers and filters together; the success callback has already
                        // run at the start of this lambda, before any parsing.
                        appendData(response)
                    },
                    {
                        runCallback(failureCallback)
                        NetworkErrorHandler.handleResponseError(it, null)
                    },
                    endCallback)
        }
    }


    /**
     * 시술시간 로딩
     */
    private fun loadHours(
        startCallback: Runnable?,
        successCallback: Runnable?,
        failureCallback: Runnable?,
        endCallback: Runnable?
    ) {
        // Cached path: rebinds the cached expandable rows to this instance's selection.
        if (hourItems.isNotEmpty()) {
            startCallback?.run()

            var items = hourItems.map {
                if (it is ExpandFilter) {
                    it.selectedCategories = this@PrepaymentEventViewModel.selectedCategories
                }
                it
            }

            // Hour headers are never stored in the cache by this class, so this check passes and
            // the header is added before the rows.
            if (!items.any { it is SectionHeader }) {
                addModel(SectionHeader().apply {
                    type = "section.header"
                    title = Global.requireAppContext().getString(StringIds.prepaymentHourTitle)
                })
            }

            appendData(items.toMutableList())
            endCallback?.run()
        } else {
            NetworkManager.enqueueRequest(
                    ServerUrlConfig.getApiService().getAction("prepayment_events", "meta", "treatment_hours"),
                    startCallback,
                    { result -> successCallback?.run()
                        // The header goes straight into the list; only the filter goes into the
                        // cache.
                        addModel(SectionHeader().apply {
                            type = "section.header"
                            title = Global.requireAppContext().getString(StringIds.prepaymentHourTitle)
                        })

                        try {
                            (ExpandFilter()).run {
                                // Reads the categories array of the treatment hours body into one
                                // expandable filter; parsing is skipped if subCategories is null,
                                // and any error is swallowed without a failure callback.
                                this.subCategories?.let { subCategories ->
                                    JsonParser.parseString(result.body()).asJsonObject
                                            .get("categories").asJsonArray.map {
                                                GsonUtils.getGson().fromJson(it, Category::class.java)
                                            }.run {
                                                subCategories.addAll(this)
                                            }
                                }

                                type = "filter.expand"
                                selectedCategories = this@PrepaymentEventViewModel.selectedCategories
                                // The filter reaches the cache only if parsing finished without an
                                // exception.
                                hourItems.add(this)
                            }


                        } catch (ignored: Exception) {

                        }
                        
                        // Appends the whole cache rather than only the new filter; on a first load
                        // with an empty cache these are the same rows.
                        appendData(hourItems.toMutableList())},
                    {
                        runCallback(failureCallback)
                        NetworkErrorHandler.handleResponseError(it, null)
                    },
                    endCallback)
        }
    }

    /**
     * 초기화
     */
    fun reset() {

        // The selection is emptied before the list is cleared and reloaded, so rows rebuilt
        // afterwards compute opened from an empty selection.
        selectedCategories.clear()
        clearList()
        reloadList()
    }


    /**
     * 데이터 로딩 콜백 리스너 (네트워킹기능 override)
     */
    override fun onLoadCallbacks(
        startCallback: Runnable?,
        successCallback: Runnable?,
        failureCallback: Runnable?,
        endCallback: Runnable?
    ) {

        // Dispatches on the mode passed to the constructor, CATEGORY by default; a mode not listed
        // here loads nothing and runs none of the callbacks.
        when {
            mode == PrepaymentEventFilterActivity.Mode.CATEGORY -> loadCategories(startCallback, successCallback, failureCallback, endCallback)
            mode == PrepaymentEventFilterActivity.Mode.FEATURES -> loadFeatures(startCallback, successCallback, failureCallback, endCallback)
            mode == PrepaymentEventFilterActivity.Mode.HOUR -> loadHours(startCallback, successCallback, failureCallback, endCallback)
        }

    }
}
