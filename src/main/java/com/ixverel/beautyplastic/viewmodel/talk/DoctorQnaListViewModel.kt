/*
 * Pages through the doctor Q&A talk list, filtered by the user's selected filters. getDataList
 * builds each page request from the current filters plus either the fixed list path or the stored
 * next link, then appends the parsed rows. Changing selectedFilters triggers refresh().
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import retrofit2.Call

class DoctorQnaListViewModel : DataListViewModel() {

    /**
     * Delegates.observable calls refresh() on every assignment, even when the new list equals the
     * old one.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, _ -> refresh() }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Filters are turned into query params on each call, with null entries dropped, so later
        // pages carry the same filters as the first.
        val params = ProxyRetrofitQueryMap(selectedFilters.toParams().filterNotNull())
        // An empty or null nextLink means the first page, so the fixed path is used; otherwise the
        // server-supplied link is requested.
        val call: Call<String> = if (nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(
                "/talks/qna/list",
                params
            )
        } else {
            DataRequestService.api().getUrl(
                nextLink,
                params
            )
        }
        request(
            call,
            startHandler,
            { response ->
                runCallback(successHandler)
                // successHandler runs before the rows are parsed and appended.
                val dataList = parseModels(response.body())
                appendDataList(dataList)
            },
            { response ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            },
            endHandler,
            false,
            !hasNextPage()
        )
    }

    /**
     * Lists the filter kinds this screen offers: the Q&A beauty-problem variant and the
     * doctor-answer filter.
     */
    fun getFilters(): List<FilterType> {
        return listOf(
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.DoctorAnswer()
        )
    }
}
