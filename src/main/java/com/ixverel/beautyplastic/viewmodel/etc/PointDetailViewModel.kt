/*
 * Loads a paged point history into the list that DataListViewModel keeps, and exposes the header
 * totals and the selected tab as a StateFlow. Each load builds a query from the optional status
 * and requests either the next-page link or the first page. The response handler then fills the
 * totals, appends the parsed Point items and stores the next link.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.extension.filterNotNull

import app.ui.parseJsonObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.etc.Point
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * A null status means the history is unfiltered, and only then are the summary totals read.
 */
class PointDetailViewModel @JvmOverloads constructor(
    private val status: Point.PointDetailState? = null
) : DataListViewModel() {

    private val _uiState = MutableStateFlow(PointDetailUiState())
    val uiStateFlow: StateFlow<PointDetailUiState> = _uiState


    /**
     * This only changes the UI state; it does not start a load.
     */
    fun selectTab(index: Int) {
        _uiState.update { it.copy(selectedTabIndex = index) }
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A null status leaves the query empty; otherwise status.toString() is sent as the status
        // parameter.
        val query = hashMapOf<String, String?>().apply {
            status?.let {
                put("status", status.toString())
            }
        }

        // Once a next link is stored, it replaces the fixed path, and the same status query is
        // still sent with it.
        val call = if (hasNextPage()) {
            ApiFactory.getApiService().getUrlWithParams(
                nextPageLink.orEmpty(),
                HashMap<String, Any>(query.filterNotNull())
            )
        } else {
            ApiFactory.getApiService().getUrlWithParams(
                "points/history",
                HashMap<String, Any>(query.filterNotNull())
            )
        }

        // showLoading is true only for the first page, so later pages load without that indicator.
        request(
            call,
            startHandler,
            {
                handleResponse(successHandler, it)
            },
            {
                handleFailure(failureHandler, it)
            },
            endHandler,
            allowSameRequestDuplication = false,
            showLoading = !hasNextPage()
        )
    }

    private fun handleResponse(successCallback: Runnable?, response: Response<*>) {
        try {
            // A null body, or a null parse result, skips parsing but still runs the success
            // callback.
            val json = (response.body() as String?)?.parseJsonObject() ?: run {
                runCallback(successCallback)
                return
            }

            // Totals are read only when no status filter is set
            if (status == null) {
                val summary = json.getAsJsonObject("summary")
                // asInt throws if summary or a field is missing; the catch below then swallows it,
                // and no callback runs.
                val total = summary.get("total").asInt
                val expiringSoon = summary.get("expiring_soon").asInt

                _uiState.update {
                    it.copy(
                        totalPoint = FormatUtils.formatWonAmount(total),
                        expiringSoonPoint = FormatUtils.formatWonAmount(expiringSoon)
                    )
                }
            }

            val parsed = json.getAsJsonArray("data")
            val points = parsed.mapNotNull {
                GsonUtils.gson.fromJson(it, Point::class.java)
            } as MutableList<Point>

            // Runs once the page has parsed but before appending, as a refresh's success handler
            // clears the list.
            runCallback(successCallback)
            appendData(points)

            // Stored last, so the next call to onLoadCallbacks sees this page's link through
            // hasNextPage.
            parseNextLink(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * NetworkErrorHandler handles the response error before the failure callback runs.
     */
    private fun handleFailure(failureCallback: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response)
        runCallback(failureCallback)
    }
}
