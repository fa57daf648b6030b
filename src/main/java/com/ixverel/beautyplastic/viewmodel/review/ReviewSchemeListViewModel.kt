/*
 * Builds the paged request for a review list from a scheme link, adds the selected region,
 * category, price and sort filters as query parameters, and turns the response into list items.
 * applyConditionFilter and applySortFilter store the chosen filters in instance state. They then
 * emit true on the loading stream and call refresh, whose completion callback emits false and sets
 * the scroll index to 0. getDataList reads that state each time it builds a request, and isLoading
 * stops a second request from starting until the current request's end callback runs.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.ConditionFilter
import com.ixverel.beautyplastic.model.content.review.PRICE_RANGE
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.model.content.review.ReviewPriceFilter
import com.ixverel.beautyplastic.model.content.review.SortFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListViewModel
import rx.Observable
import rx.subjects.PublishSubject

class ReviewSchemeListViewModel : SchemeListViewModel {

    private var selectedPriceFilter: ReviewPriceFilter? = null
    /**
     * Set only by the constructors; the no-argument constructor leaves it null, and then neither a
     * category query nor a category sort is added.
     */
    private val category: ReviewCategory?
    var isLoading = false

    constructor() : super() {
        this.category = null
    }

    constructor(scheme: String?, category: ReviewCategory?) : super(scheme, true) {
        this.category = category
    }

    /**
     * Emits true before a filter-triggered refresh and false in that refresh's completion
     * callback; loadingHandler exposes the same stream read-only.
     */
    internal val _loadingHandler = PublishSubject.create<Boolean>()
    val loadingHandler: Observable<Boolean> by lazy { _loadingHandler.asObservable() }

    /**
     * A null region or category list leaves the current selection unchanged, while an empty list
     * clears it; the price filter is replaced every time, even with null.
     */
    fun applyConditionFilter(selectedFilter: ConditionFilter) {
        selectedFilter.selectedRegions?.let {
            regions.clear()
            regions.addAll(it)
        }
        selectedFilter.selectedCategories?.let {
            categories.clear()
            categories.addAll(it)
        }
        selectedPriceFilter = selectedFilter.selectedPriceFilter
        _loadingHandler.onNext(true)
        refresh {
            _loadingHandler.onNext(false)
            scrollIndexVariable.set(0)
        }
    }

    fun applySortFilter(sortFilter: SortFilter<Sort>?) {
        // Sorting is not applied for these special category ids.
        if (!(category?.id == "-2147483648" ||
                        category?.id == "00"))
            (sortFilter?.sorting ?: return).run {
                sort = this
                _loadingHandler.onNext(true)
                refresh {
                    _loadingHandler.onNext(false)
                    scrollIndexVariable.set(0)
                }
            }
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val schemeLink = currentLink()
        // The early return runs only the end handler, so neither the start, success nor failure
        // handler fires when a request is in flight or there is no link.
        if (isLoading || schemeLink.isNullOrEmpty()) return endHandler.runCallback()
        isLoading = true
        val category = this.category
        val link = if (!this.nextLink.isNullOrEmpty())
            this.nextLink + (getQuery()?.let { (if (this.nextLink?.contains("?") == true) "&" else "?") + it } ?: "")
        else
            currentLink()?.replace("babi://", Global.instance.getBaseUrl())

        val uri = link?.toUri()
        val queries = uri?.queryParameterNames
        val queryStringMap = hashMapOf<String, Any>()
        // The category id is sent only when the link has no category parameter of its own, and
        // never for id "00".
        if (queries?.contains("category") == false) {
            if (category != null && category.id != "00") {
                category.id?.let { queryStringMap.put("category", it) }
            }
        }

        if (regions.isNotEmpty())
            queryStringMap.put("locations[]", regions.map { it.id })

        if (categories.isNotEmpty()) {
            // Categories that are ReviewCategory instances are sent as surgery_re[], and every
            // other kind is sent as subcategories[].
            val ids = categories.groupBy { if (it is ReviewCategory) "surgeryReList" else "subcategoryList" }
                    .mapValues { it.value.map { it.id } }
            ids["surgeryReList"]?.let {
                queryStringMap.put("surgery_re[]", it)
            }
            ids["subcategoryList"]?.let {
                queryStringMap.put("subcategories[]", it)
            }
        }

        // category 로 요청 했을 때 category 에 sort 가 있으면 처리하기.
        if (!category?.sort.isNullOrEmpty()) {
            queryStringMap.put("sort", category?.sort ?: "")
        } else if (queries?.contains("sort") == false) {
            sort?.run { queryStringMap.put("sort", value) }
        }

        if (selectedPriceFilter != null) {
            selectedPriceFilter?.minPrice?.let {
                // A bound equal to the end of PRICE_RANGE is left out, and any other bound is sent
                // as an integer divided by 10000; for example, a minPrice of 300000 sends
                // min_price=30.
                if (it.toInt() != PRICE_RANGE.first().toInt()) queryStringMap.put("min_price", (it.toInt() / 10000))
            }
            selectedPriceFilter?.maxPrice?.let {
                if (it.toInt() != PRICE_RANGE.last().toInt()) queryStringMap.put("max_price", (it.toInt() / 10000))
            }

            if (selectedPriceFilter?.excludeAbnormalPrice ?: false)
                queryStringMap.put("exclude_abnormal_price", true)
        }

        val queryMap = ProxyRetrofitQueryMap(queryStringMap)
        // With no extra parameters, the link is requested exactly as built.
        val call = if (queryMap.isEmpty()) DataRequestService.api().getUrl(link) else DataRequestService.api().getUrl(link, queryMap)
        // The last Runnable passed clears isLoading and then runs the end handler.
        NetworkManager.request(call, startHandler, {
            successHandler.runCallback()
            val response: String? = it.body()

            // Items of type review.detail are retyped to review.cell before applyItems receives
            // them.
            val changeTypeDetailToCell: (Model?) -> Unit = { model ->
                if (model != null && model.type == "review.detail") model.type = "review.cell"
            }
            parseModels(response).map {
                changeTypeDetailToCell(it)
                it
            }.let { applyItems(it.toMutableList()) }

            try {
                // Reads meta.pagination.total; if any field is missing or parsing throws, the
                // exception is swallowed and totalCount keeps its previous value.
                val count = JsonParser().parse(response).asJsonObject["meta"].asJsonObject["pagination"].asJsonObject["total"].asInt
                totalCount.set(count)
            } catch (e: Exception) {
            }
        }, { response ->
            // api 요청 예외처리.
            failureHandler.runCallback()
            NetworkErrorHelper.handleError(response, null)
        }, Runnable { isLoading = false; endHandler.runCallback() })
    }

}
