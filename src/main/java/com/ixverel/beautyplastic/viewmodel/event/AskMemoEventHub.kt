/*
 * Loads a paged list of ask-memo event items, narrowed by region, subcategory and price selections
 * held in this view model. applyFilter stores those selections and triggers a refresh.
 * onLoadCallbacks rebuilds the query parameters from them on every load, picks the request URL and
 * appends the parsed results. The shared companion subject lets any caller signal a refresh to
 * whoever subscribes.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.R

import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.review.ConditionFilter
import com.ixverel.beautyplastic.model.content.review.ReviewPriceFilter
import com.ixverel.beautyplastic.model.content.review.getPriceRange
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.resources3.ColorRes
import rx.subjects.PublishSubject

/**
 * eventCategory supplies either a scheme URL or an id for the first page; with neither, no request
 * is made.
 */
class AskMemoEventHub(private val eventCategory: EventCategory?) : DataListViewModel() {
    companion object {
        /**
         * One subject is shared by all instances, and subscribers receive only emissions made
         * after they subscribe.
         */
        val subject: PublishSubject<Boolean> = PublishSubject.create()

        fun emitRefresh() {
            subject.onNext(true)
        }
    }

    private val selectedLocations = ArrayList<Category>()
    private val selectedSubcategories = ArrayList<Category>()
    private var priceFilter: ReviewPriceFilter? = null

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Snapshot copies keep the query built from the selections as they stood when this load
        // began.
        val selectedLocationsCopy = selectedLocations.toList()
        val selectedSubcategoriesCopy = selectedSubcategories.toList()

        val params = HashMap<String, Any>().apply {
            if (selectedLocationsCopy.isNotEmpty()) {
                this["locations[]"] = selectedLocationsCopy.map { it.id }
            }

            if (selectedSubcategoriesCopy.isNotEmpty()) {
                this["subcategories[]"] = selectedSubcategoriesCopy.map { it.id }
            }

            // Min price is sent only when it differs from the lowest value of getPriceRange. It is
            // sent in units of 10000 with integer division, so 300000 becomes 30 and 15000 becomes
            // 1.
            priceFilter?.let { filter ->
                filter.minPrice?.toInt()
                    ?.takeIf { it != getPriceRange().first().toInt() }
                    ?.let { this["min_price"] = it / 10000 }
            }

            // Max price follows the same rule against the highest value of getPriceRange.
            priceFilter?.let { filter ->
                filter.maxPrice?.toInt()
                    ?.takeIf { it != getPriceRange().last().toInt() }
                    ?.let { this["max_price"] = it / 10000 }
            }

            priceFilter?.let { filter ->
                if (filter.excludeAbnormalPrice) {
                    this["exclude_abnormal_price"] = true
                }
            }
        }
        val queryMap = ProxyRetrofitQueryMap(params)

        // URL priority is the non-empty nextPageLink, then the category scheme, then the action
        // endpoint with the category id. With no id at all the method returns before requesting,
        // so no handler runs.
        request(
            if (nextPageLink?.isNotEmpty() == true) {
                ServerUrlConfig.apiService.getUrlWithParams(nextPageLink.orEmpty(), queryMap)
            } else if (eventCategory?.scheme?.isNotEmpty() == true) {
                ServerUrlConfig.apiService.getUrlWithParams(eventCategory.getNormalizedScheme(), queryMap)
            } else {
                val categoriesId = eventCategory?.id ?: return
                ServerUrlConfig.apiService.getActionWithParams("event_ask_memo", "categories", categoriesId, queryMap)
            },
            startHandler = startHandler,
            successHandler = { result ->
                runCallback(successHandler)
                parseJson(result.body()).let { results ->
                    results.filterIsInstance<ContentMore>().firstOrNull()?.apply {
                        // Only the first ContentMore in the page gets the list background color.
                        backgroundColorRes = ContextCompat.getColor(Global.appContext(), R.color.list_background)
                    }
                    appendData(results)
                }
            },
            endHandler = endHandler
        )
    }


    /**
     * A null region or category list keeps the previous selection. The price filter is always
     * replaced, so a null one clears it.
     */
    fun applyFilter(
        selectedFilter: ConditionFilter,
        startHandler: (() -> Unit)? = null,
        endHandler: (() -> Unit)? = null
    ) {
        selectedFilter.selectedRegions?.let {
            selectedLocations.apply {
                clear()
                addAll(it)
            }
        }

        selectedFilter.selectedCategories?.let {
            selectedSubcategories.apply {
                clear()
                addAll(it)
            }
        }

        priceFilter = selectedFilter.selectedPriceFilter
        // The end callback resets pageIndex to 0 before calling the caller's endHandler.
        refresh(startHandler?.let { Runnable { it.invoke() } }, Runnable {
            pageIndex.set(0)
            endHandler?.invoke()
        })
    }
}
