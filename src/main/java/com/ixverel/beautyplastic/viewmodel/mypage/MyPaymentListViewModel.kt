/*
 * Loads the current user's payment list for a selected period and spaces the items with separator
 * lines. UI state holds the list of period filters and the selected one. observeUiState, started
 * in init, watches the selection and calls refresh, with boolState set true and false through the
 * two callbacks. Each request sends the selected period as before_month, and that parameter is
 * left out for ALL. Each parsed page gets a separator after every item before it is appended.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.ixverel.beautyplastic.R

import androidx.lifecycle.viewModelScope
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.resources3.ColorRes
import retrofit2.Response
import app.ui.CollectionUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap

class MyPaymentListViewModel: DataListViewModel() {
    /**
     * months is null only for ALL, and a null value removes before_month from the request.
     */
    enum class PeriodFilter(private val label: String, private val months: Int?) {
        THREE_MONTHS("3개월", 3),
        SIX_MONTHS("6개월", 6),
        ONE_YEAR("1년", 12),
        ALL("전체", null);

        fun getLabel() = label

        fun getMonths() = months
    }

    data class UiState(
        val periodFilters: List<PeriodFilter> = PeriodFilter.values().toList(),
        val selectedPeriodFilter: PeriodFilter = PeriodFilter.THREE_MONTHS
    )
    /**
     * The selection defaults to THREE_MONTHS, so the refresh fired for the initial state asks for
     * three months.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        observeUiState()
    }

    /**
     * 라인 추가
     */
    private fun insertSeparators(dataList: List<Model>): List<Model> {
        // An empty page is returned unchanged, so it adds no separators.
        if (dataList.isEmpty())
            return dataList

        // One separator is built per item, 8 high, with a transparent resource color and the
        // default divider compose color.
        val separators = List(dataList.size) {
            SeparatorLine(separatorHeight = 8,
                separatorColorId = R.color.transparent).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            }
        }

        // Each item is paired with its own separator and the pairs are flattened. For example,
        // items A and B become A, sep, B, sep.
        return dataList.zip(separators)
            .flatMap { (data, separator) ->
                listOf(data, separator)
            }.toMutableList().let { newList ->
                if (!hasNextPage()) {
                     try {
                         newList.remove(newList.last())
                     } catch (e: Exception) {

                     }
                }
                newList
            }
    }

    /**
     * The state flow emits its current value on collection, so the initial selection also triggers
     * a refresh once launched. distinctUntilChanged ignores any update that keeps the same period.
     */
    private fun observeUiState() {
        mutableUiState
            .map { it.selectedPeriodFilter }
            .distinctUntilChanged()
            .onEach {
                refresh(
                    { boolState.value = true },
                    { boolState.value = false }
                )
            }
            .launchIn(viewModelScope)
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // orElseIfBlank falls back to the payments path when the next-page link is blank.
        // removeNullValues drops the entry for ALL, so SIX_MONTHS sends before_month=6 and ALL
        // sends no parameter.
        request(
            api = ApiFactory.getApiService().getUrlWithParams(
                url = nextPageLink.orElseIfBlank { "/users/me/payments" },
                param = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(mapOf("before_month" to mutableUiState.value.selectedPeriodFilter.getMonths())))
            ),
            startHandler = startHandler,
            successHandler = { onListLoaded(successHandler, it) },
            failureHandler = { onListFailed(failureHandler, it) },
            endHandler = endHandler)
    }

    private fun onListLoaded(successHandler: Runnable?, response: Response<*>) {
        runCallback(successHandler)
        // Separators are inserted before appending, so hasNextPage here reflects the state when
        // this response is handled.
        appendData(insertSeparators(parseJson(response.body() as String)))
    }

    private fun onListFailed(failureHandler: Runnable?, response: Response<*>) {
        // The failure handler runs before the response error is handled, the reverse of the asked
        // list's order.
        runCallback(failureHandler)
        NetworkErrorHandler.handleResponseError(response)
    }

    /**
     * Choosing a different period changes selectedPeriodFilter, and observeUiState then refreshes
     * the list.
     */
    fun setPeriodFilter(periodFilter: PeriodFilter) {
        mutableUiState.update { it.copy(selectedPeriodFilter = periodFilter) }
    }
}
