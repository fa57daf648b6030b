/*
 * Builds the rows of a prepayment-event filter screen in one of three modes: category toggles,
 * feature and management-service expanders, or treatment hours. getDataList picks the loader by
 * mode. Each loader either rebuilds rows from a companion-level cache or requests the matching
 * meta resource, parses it with Gson into filter models and fills the cache, then adds section
 * headers and appends the rows. Every filter model gets the same selectedCategories list by
 * reference, so a selection made on one row is visible to all, and reset empties that list in
 * place before reloading.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventFilterActivity
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.filter.ExpandFilter
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

@StabilityInferred(parameters = 0)
class PrepaymentFilterViewModel(private val mode: PrepaymentEventFilterActivity.Mode = PrepaymentEventFilterActivity.Mode.CATEGORY) : DataListViewModel() {
    /**
     * These caches are shared by every instance. Once a cache is non-empty, its loader makes no
     * network request. Nothing in this class clears them, so a response that parses to nothing
     * leaves the cache empty and the next load fetches again.
     */
    companion object {
        val categories: ArrayList<Model> = ArrayList()
        val features: ArrayList<Model> = ArrayList()
        val hours: ArrayList<Model> = ArrayList()

    }

    /**
     * When its id is non-null and not "0", the category loader keeps only the item with that id;
     * "0" applies no restriction.
     */
    var category: EventCategory? = null
    /**
     * Every filter built here holds this exact list, so it must be changed in place (as reset
     * does) rather than replaced.
     */
    val selectedCategories = arrayListOf<Category>()


    private fun getCategoryFilterList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The cached path runs startHandler and endHandler itself but never successHandler.
        if (categories.isNotEmpty()) {
            startHandler?.run()
            // Cached objects keep state from earlier loads, so the shared selection is reattached
            // and opened is recomputed from it each time.
            var list: MutableList<Model> = categories.map {
                (it as? ToggleFilter)?.selectedCategories = selectedCategories
                (it as? ToggleFilter)?.opened = !selectedCategories.isNullOrEmpty() && selectedCategories.contains(it)
                it
            }.toMutableList()
            // Example: with category id "12" and cached ids 3, 12 and 20, the list shrinks to the
            // single item 12, which the next step then opens.
            if (category?.id != null && category?.id != "0") {
                list = list.filter { item -> item.id == category?.id }.toMutableList()
            }
            // A lone visible row is expanded. This writes into the cached object, but the map
            // above recomputes opened on the next cached load.
            if (list.size == 1) {
                (list.first() as? ToggleFilter)?.opened = true
            }
            // Add the section header only when the list has none yet
            if (list.isEmpty() || list.all { item -> item !is SectionHeader }) {
                // The header goes in through add before appendDataList, so it comes ahead of the
                // rows.
                add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.appContext.getString(R.string.prepayment_filter_method)
                })
            }
            appendDataList(list.toMutableList())
            endHandler?.run()
            return
        }
        val action = DataRequestService.api().getResourcesTargetAction(
            "prepayment_events", "meta",
            "categories"
        )

        // On success the header is added before parsing, so it still shows when the body cannot be
        // parsed.
        NetworkManager.request(request = action,
            startHandler = startHandler,
            successHandler = { response ->
                successHandler?.run()
                add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.appContext.getString(R.string.prepayment_filter_method)
                })
                try {
                    // Any parse error is swallowed, leaving the cache empty, so only the header is
                    // shown and the next load requests again.
                    val categories = JsonParser.parseString(response.body())
                        .asJsonObject["categories"].asJsonArray.map {
                        GsonUtil.getDateConvertGson().fromJson(it, ToggleFilter::class.java).apply {
                            type = "filter.toggle"
                            selectedCategories = this@PrepaymentFilterViewModel.selectedCategories
                            opened = !this@PrepaymentFilterViewModel.selectedCategories.isNullOrEmpty() && this@PrepaymentFilterViewModel.selectedCategories.contains(this@apply)
                        }
                    }.filter { it.id != "0" }
                    // Items whose id is "0" are dropped before caching, so they never appear as
                    // toggles.
                    Companion.categories.addAll(categories)
                } catch (e: Exception) {
                }
                var list: List<Model> = Companion.categories.toList()
                if (category?.id != null && category?.id != "0") {
                    // The same restriction and single-row opening as the cached path, applied to
                    // the freshly filled cache.
                    list = list.filter { item -> item.id == category?.id }
                }
                if (list.size == 1) {
                    (list.first() as? ToggleFilter)?.opened = true
                }
                appendDataList(list.toMutableList())
            },
            failureHandler = { response ->
                handleFailure(failureHandler)
                NetworkErrorHelper.handleError(response, null)
            },
            endHandler = endHandler)
    }

    private fun getFeaturesFilterList(startHandler: Runnable?,
                                    successHandler: Runnable?,
                                    failureHandler: Runnable?,
                                    endHandler: Runnable?) {
        if (features.isNotEmpty()) {
            startHandler?.run()
            // The cache holds only ExpandFilter rows, so both headers are inserted again on each
            // cached load.
            var list = features.map {
                (it as? ExpandFilter)?.selectedCategories = selectedCategories
                it
            }.toMutableList()
            list.add(0, SectionHeader().apply {
                type = "section.header"
                title = Global.appContext.getString(R.string.prepayment_filter_event_features)
            })
            // Example: two cached filters plus the first header give size 3, so the second header
            // lands at index 2, producing header, features, header, services. With only one cached
            // filter, no second header is added.
            if (list.size > 2) {
                list.add(2, SectionHeader().apply {
                    type = "section.header"
                    title = Global.appContext.getString(R.string.prepayment_filter_management_services)
                })
            }
            appendDataList(list.toMutableList())
            endHandler?.run()
            return
        }

        val action = DataRequestService.api().getResourcesTargetAction(
            "prepayment_events", "meta",
            "treatment_features"
        )

        NetworkManager.request(request = action,
            startHandler = startHandler,
            successHandler = { response ->
                successHandler?.run()
                val t = this
                var list = mutableListOf<Model>()
                list.add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.appContext.getString(R.string.prepayment_filter_event_features)
                })
                try {
                    // If reading the "features" key throws, the exception leaves apply before the
                    // filter reaches the cache or the list, but the header is already in place.
                    list.add(ExpandFilter().apply {
                        // If subCategories is null, nothing is added, yet the filter is still
                        // listed and cached.
                        subCategories?.addAll(
                            JsonParser.parseString(response.body()).asJsonObject["features"].asJsonArray.map {
                                GsonUtil.getDateConvertGson().fromJson(it, Category::class.java)
                            })
                        type = "filter.expand"
                        // Inside apply, selectedCategories would resolve to the filter's own
                        // property, so t, the view model captured before the apply blocks,
                        // supplies the shared list.
                        selectedCategories = t.selectedCategories
                        // The filter joins the cache only after its subcategories are filled, so a
                        // failed parse leaves nothing half-built in the cache.
                        Companion.features.add(this)
                    })

                } catch (e: Exception) {

                }
                list.add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.appContext.getString(R.string.prepayment_filter_management_services)
                })
                try {
                    // Parsed from the "management_services" key of the same response,
                    // independently of the features block, so one key can fail while the other
                    // still yields a row.
                    list.add(ExpandFilter().apply {
                        subCategories?.addAll(
                            JsonParser.parseString(response.body()).asJsonObject["management_services"].asJsonArray.map {
                                GsonUtil.getDateConvertGson().fromJson(it, Category::class.java)
                            })
                        type = "filter.expand"
                        selectedCategories = t.selectedCategories
                        Companion.features.add(this)
                    })

                } catch (e: Exception) {
                }
                appendDataList(list)
            },
            failureHandler = { response ->
                handleFailure(failureHandler)
                NetworkErrorHelper.handleError(response, null)
            },
            endHandler = endHandler)
    }

    private fun getHourFilterList(startHandler: Runnable?,
                                      successHandler: Runnable?,
                                      failureHandler: Runnable?,
                                      endHandler: Runnable?) {
        if (hours.isNotEmpty()) {
            startHandler?.run()
            // Only the shared selection is reattached here; hour filters have no opened state to
            // recompute.
            val list = hours.map {
                (it as? ExpandFilter)?.selectedCategories = selectedCategories
                it
            }
            // Add the section header only when the list has none yet
            if (list.isEmpty() || list.all { item -> item !is SectionHeader }) {
                // The header is added through add ahead of the cached rows, in the same way as the
                // category path.
                add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.appContext.getString(R.string.prepayment_filter_hours)
                })
            }
            appendDataList(list.toMutableList())
            endHandler?.run()
            return
        }
        val action = DataRequestService.api().getResourcesTargetAction(
            "prepayment_events", "meta",
            "treatment_hours"
        )

        NetworkManager.request(request = action,
            startHandler = startHandler,
            successHandler = { response ->
                successHandler?.run()
                val t = this
                add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.appContext.getString(R.string.prepayment_filter_hours)
                })
                try {
                    // The treatment-hours response is read from its "categories" key into a single
                    // expander, which is stored straight into the cache.
                    hours.add(ExpandFilter().apply {
                        subCategories?.addAll(
                            JsonParser.parseString(response.body()).asJsonObject["categories"].asJsonArray.map {
                                GsonUtil.getDateConvertGson().fromJson(it, Category::class.java)
                            })
                        type = "filter.expand"
                        selectedCategories = t.selectedCategories
                    })

                } catch (e: Exception) {

                }
                appendDataList(hours.toMutableList())
            },
            failureHandler = { response ->
                handleFailure(failureHandler)
                NetworkErrorHelper.handleError(response, null)
            },
            endHandler = endHandler)

    }

    /**
     * A mode other than these three loads nothing, and none of the handlers run.
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        if (mode == PrepaymentEventFilterActivity.Mode.CATEGORY) {
            getCategoryFilterList(startHandler, successHandler, failureHandler, endHandler)
        } else if (mode == PrepaymentEventFilterActivity.Mode.FEATURES) {
            getFeaturesFilterList(startHandler, successHandler, failureHandler, endHandler)
        } else if (mode == PrepaymentEventFilterActivity.Mode.HOUR) {
            getHourFilterList(startHandler, successHandler, failureHandler, endHandler)
        }
    }

    /**
     * Clearing in place de-selects every filter row at once because they all share this list. The
     * data list is cleared next, and refresh runs last so that rows rebuilt from the caches see an
     * empty selection.
     */
    fun reset() {
        selectedCategories.clear()
        clearDataList2()
        refresh()

    }


}
