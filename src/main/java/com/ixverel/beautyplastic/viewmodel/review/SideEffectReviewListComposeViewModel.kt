/*
 * Lists side effect reviews filtered by body part or procedure and fetches them again whenever the
 * selected filters change. The UI pushes new UiState values through updateUiState.
 * subscribeUiState watches only selectedFilters and calls refresh, switching composeRefreshState
 * on and off around the load. getDataList turns the current filters into query parameters and
 * sends them with both the first page and the nextLink pages.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.lifecycle.viewModelScope

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import retrofit2.Response

class SideEffectReviewListComposeViewModel : DataListViewModel() {
    val filters = listOf(FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SIDE_EFFECT_REVIEW))

    /**
     * The isGuideShow default reads the preference each time a UiState is built without that
     * argument, so the guide shows unless the never-show flag is set.
     */
    data class UiState(
        var selectedFilters: List<FilterDataV6> = emptyList(),
        val isGuideShow: Boolean = !PreferencesHelper.isNeverShowSideEffectCover(),
    )

    private val _uiState = MutableStateFlow(UiState())
    var uiState = _uiState.asStateFlow()

    /**
     * A StateFlow hands its current value to a new collector, so collecting starts with one
     * refresh for the initial filters; each further call launches another collector, so it is
     * meant to run once.
     */
    fun subscribeUiState() {
        viewModelScope.launch {
            // Lists are compared by equality, so updateUiState must pass selectedFilters that
            // differ by value to trigger a refresh; a change to isGuideShow alone does not reload.
            _uiState.map { it.selectedFilters }
                .distinctUntilChanged()
                .collect {
                    refresh(
                        {
                            composeRefreshState.value = true
                        },
                        {
                            composeRefreshState.value = false
                        })
                }
        }
    }

    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        //set paramters
        val params = _uiState.value.selectedFilters.toParams()
        val fieldQueryMap = ProxyRetrofitQueryMap(params)
        //request data
        val call = if (nextLink != null && nextLink!!.isNotEmpty()) {
            val di = DataRequestService.api()
            di.getUrl(nextLink, fieldQueryMap)
        } else {
            val di = DataRequestService.api()
            di.getUrl("side_effect_reviews", fieldQueryMap)
        }
        request(call, startHandler,
            { response: Response<String> ->
                runCallback(successHandler)
                appendDataList(makeSpaceDataList(parseModels(response.body())))
            },
            { response: Response<String> ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            },
            endHandler, false, !hasNextPage())
    }
}
