/*
 * Loads a paged list of community posts for one main category, sorted by the filters held in the
 * ui state. Once subscribeUiState runs, every new ui state starts a refresh, and getDataList
 * builds the request from the selection current at that moment. Parsed models get a separator
 * after each horizontal section table before they are appended. Because a StateFlow skips values
 * equal to its current one, re-sending an identical selection does not refresh.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CategoryRankingCommunityViewModel(
    val mainCategory: FavoriteCategory,
    override val serviceType: AppServiceType.Type,
    customBinders: List<DataBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders), AppServiceTypeHolder {

    /**
     * The offered filters come from getFilters, while the selection keeps the ui state default of
     * POPULAR.
     */
    private val _uiState = MutableStateFlow(
        CategoryRankingCommunityUiState(
            allFilters = getFilters(),
        )
    )
    val uiState: StateFlow<CategoryRankingCommunityUiState> = _uiState.asStateFlow()

    /**
     * A replay of one means a collector that subscribes after an emit still receives the latest
     * tracker lambda.
     */
    val sendEventTracker: MutableSharedFlow<() -> Unit> = MutableSharedFlow(1)

    private fun getFilters(): List<FilterType.Sort> {
        return listOf(FilterType.Sort(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.RECENT)))
    }

    /**
     * For parsed [A, H, B], where H is a SectionTableHorizontal, this returns [A, H,
     * SeparatorLine, B], and empty input returns an empty list.
     */
    override fun parseModels(jsonString: String?): List<Model> {
        val parsed = super.parseModels(jsonString)

        // Insert a separator line after every horizontal section table
        val withSeparators = mutableListOf<Model>()
        parsed.forEach { model ->
            withSeparators.add(model)

            if (model is SectionTableHorizontal) {
                withSeparators.add(SeparatorLine(16, R.color.white))
            }
        }
        return withSeparators
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The state is read at request time, so a selection changed just before a refresh is used.
        val params =
            uiState.value.selectedFilters.toParams().filterNotNull()

        // The category path and filter params are used only when nextLink is null or empty, and
        // later pages request nextLink exactly as stored.
        request(
            if (!nextLink.isNullOrEmpty()) {
                DataRequestService.api().getUrl(nextLink)
            } else {
                DataRequestService.api().getUrl(
                    "talks/parts-categories/${mainCategory.id}",
                    ProxyRetrofitQueryMap(params)
                )
            },
            startHandler,
            {
                // The success handler runs before the new models are appended.
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
            },
            {
                // The error goes to NetworkErrorHelper before the caller's failure handler runs.
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler,
            false,
            !hasNextPage()
        )
    }

    /**
     * A list equal to the current one leaves the state unchanged, so no refresh follows.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _uiState.update { it.copy(selectedFilters = selectedFilters) }
    }

    /**
     * This applies the same single POPULAR sort that the ui state starts with.
     */
    fun notifySortFilterAsPopular() {
        notifySelectedFilters(
            listOf(FilterDataV6(FilterDataV6.Key.SORT, FilterType.Sort.Type.POPULAR.key, FilterType.Sort.Type.POPULAR.text))
        )
    }

    /**
     * Collecting a StateFlow delivers its current value at once, so this also refreshes
     * immediately, and each call adds another collector.
     */
    fun subscribeUiState() {
        uiState.onEach {
            // The first lambda sets composeRefreshState true and the second sets it false.
            refresh(
                { composeRefreshState.value = true },
                { composeRefreshState.value = false },
            )
        }.launchIn(viewModelScope)
    }
}
