/*
 * Loads the filtered Q&A list one page at a time and appends each parsed page to the inherited
 * list data. Each load picks the first-page path or the stored next-page link, and a new filter
 * selection triggers refresh().
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.ui.CollectionUtils
import kotlin.properties.Delegates
import retrofit2.Response

/**
 * QnaListViewModel
 * 성형/뷰티 Q&A 목록 화면의 ViewModel입니다.
 */
class QnaListViewModel : DataListViewModel() {
    /**
     * Assigning any list, even one equal to the current list, refreshes the list.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, _ ->
        refresh()
    }

    override fun onLoadCallbacks(
        onLoadStarted: Runnable?,
        onLoadSuccess: Runnable?,
        onLoadFailure: Runnable?,
        onLoadFinished: Runnable?
    ) {
        val filters = FilterQueryUtils.toQueryMap(selectedFilters)
        val queryMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(filters))
        // The link is copied to a local so the null-or-empty check and the chosen URL use the same
        // value. With no link the first page is requested, and the filter map is sent with either
        // URL.
        val nextPage = nextPageLink
        val apiCall = if (nextPage.isNullOrEmpty()) {
            ApiFactory.getService().getUrlWithParams("/talks/qna/list", queryMap)
        } else {
            ApiFactory.getService().getUrlWithParams(nextPage, queryMap)
        }

        request(
            apiCall,
            onLoadStarted,
            { response -> handleListResponse(onLoadSuccess, response) },
            { response -> handleListFailure(onLoadFailure, response) },
            onLoadFinished,
            false,
            !hasNextPage()
        )
    }

    private fun handleListResponse(onLoadSuccess: Runnable?, response: Response<*>) {
        runCallback(onLoadSuccess)
        // The success callback runs before the page's models are appended.
        appendData(parseJson(response.body() as String))
    }

    private fun handleListFailure(onLoadFailure: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response)
        runCallback(onLoadFailure)
    }

    fun createFilterTypes(): List<FilterType> {
        return mutableListOf<FilterType>(
            FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.DoctorAnswerFilter()
        )
    }
}
