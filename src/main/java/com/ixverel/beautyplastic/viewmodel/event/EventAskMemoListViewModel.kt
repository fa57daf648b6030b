/*
 * Loads event ask memo entries page by page, narrowed by region, subcategory and price filters.
 * applyConditionFilter copies a chosen filter into the instance state and calls the inherited
 * refresh. getDataList turns that state into query parameters and picks an endpoint: the next-page
 * link if one is set, otherwise the category's scheme, otherwise a category-id resource call.
 * Parsed responses have their first ContentMore item tinted white before being appended. The
 * companion subject lets other code signal that this list should update.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.review.ConditionFilter
import com.ixverel.beautyplastic.model.content.review.PRICE_RANGE
import com.ixverel.beautyplastic.model.content.review.ReviewPriceFilter
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.subjects.PublishSubject

class EventAskMemoListViewModel(
    private val category: EventCategory?
) : DataListViewModel() {

    companion object {
        /**
         * Shared by all instances; a PublishSubject does not replay, so each
         * notifyUpdateEventAskMemoList call reaches only subscribers already attached.
         */
        val updateEventAskMemoList: PublishSubject<Boolean> = PublishSubject.create()

        fun notifyUpdateEventAskMemoList() {
            updateEventAskMemoList.onNext(true)
        }
    }

    private var selectedPriceFilter: ReviewPriceFilter? = null
    private val selectedRegions = arrayListOf<Category>()
    private val selectedCategories = arrayListOf<Category>()

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The query is built from copies of the selections taken at call time.
        val selectedRegions = selectedRegions.toList()
        val selectedCategories = selectedCategories.toList()

        val queryParams = mutableMapOf<String, Any>()
        if (selectedRegions.isNotEmpty())
            queryParams.put("locations[]", selectedRegions.map { it.id })

        if (selectedCategories.isNotEmpty())
            queryParams.put("subcategories[]", selectedCategories.map { it.id })

        // A bound equal to either end of PRICE_RANGE means no limit and is not sent. Other bounds
        // are sent divided by 10000, so 300000 becomes 30.
        selectedPriceFilter?.minPrice
            ?.takeIf { it != PRICE_RANGE.first() }
            ?.let { queryParams.put("min_price", it / 10000) }

        selectedPriceFilter?.maxPrice
            ?.takeIf { it != PRICE_RANGE.last() }
            ?.let { queryParams.put("max_price", it / 10000) }
        selectedPriceFilter?.takeIf { it.excludeAbnormalPrice }
            ?.let { queryParams.put("exclude_abnormal_price", true) }

        val proxyQueryParams = ProxyRetrofitQueryMap(queryParams)

        // A non-empty nextLink takes priority over category routing, and the same filter
        // parameters are still attached.
        val request = if (nextLink.isNullOrEmpty().not()) {
            DataRequestService.api().getUrl(nextLink, proxyQueryParams)
        } else {
            val scheme = category?.scheme

            if (category != null && !scheme.isNullOrEmpty())
                DataRequestService.api().getUrl(scheme.schemeToUrlPath(), proxyQueryParams)
            else {
                // With neither a scheme nor a category id, the method returns before any request
                // is made, so none of the handlers run.
                val categoryId = category?.id ?: return
                DataRequestService.api().getResourcesTargetAction(
                    "event_ask_memo",
                    "categories",
                    categoryId,
                    proxyQueryParams
                )
            }
        }

        NetworkManager.request(
            api = request,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                val models = parseModels(response.body())
                // Only the first "more" item gets a white background
                (models.firstOrNull { it is ContentMore } as? ContentMore)?.backgroundColorRes =
                    ContextCompat.getColor(Global.appContext, R.color.white)

                appendDataList(models)
            },
            failureHandler = { runCallback(failureHandler) },
            endHandler = endHandler
        )
    }

    fun applyConditionFilter(
        selectedFilter: ConditionFilter,
        startHandler: (() -> Unit)? = null,
        endHandler: (() -> Unit)? = null
    ) {
        // A null region or category list in the filter keeps the previous selection, but the price
        // filter is always replaced, even by null.
        selectedFilter.selectedRegions?.let { selectedRegions.clear(); this.selectedRegions.addAll(it) }
        selectedFilter.selectedCategories?.let { selectedCategories.clear(); this.selectedCategories.addAll(it) }
        selectedPriceFilter = selectedFilter.selectedPriceFilter

        // The Kotlin lambdas are wrapped as Runnables. On end, the scroll index is reset to 0
        // before the caller's endHandler runs.
        refresh(startHandler?.let { handler -> Runnable { handler() } }, Runnable {
            scrollIndexVariable.set(0)
            endHandler?.invoke()
        })
    }
}
