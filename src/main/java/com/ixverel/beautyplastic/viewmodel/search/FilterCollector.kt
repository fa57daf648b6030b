/*
 * Turns each boolean from a flow into a rebuilt page filter state on the view model. allFilters is
 * replaced in full, in a fixed order: a sort filter chosen by the flag, then location, price and
 * event-payment filters, then the supplied filters, then the Kakao and body-parts filters. With
 * two supplied filters, that makes eight entries. Current selections are kept only when the view
 * model has initial filters.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.resources3.ResourceIds2

internal class FilterCollector(
    private val model: SearchSchemeListViewModel,
    private val filters: List<FilterType>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applySortFilters(value)
    }

    /**
     * The value received is the page's isKeyword flag, which is used here as isShop.
     */
    private fun applySortFilters(isShop: Boolean) {
        val defaultFilters =
            listOf(
                if (isShop) {
                    // A true flag offers six sort options.
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.REVIEW_COUNT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.LOW_PRICE,
                            FilterType.Sort.Type.HIGH_PRICE,
                        ),
                    )
                } else {
                    // A false flag offers accuracy as the only sort option.
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.ACCURACY,
                        ),
                    )
                },
                FilterType.LocationFilter(),
                FilterType.PriceFilter(),
                FilterType.EventPaymentFilter(Global.appContext.getString(ResourceIds2.eventPaymentFilterTitle)),
            )

        // update may run this lambda more than once under contention, so it only builds the new
        // state from old.
        SearchSchemeListViewModel.getMutableUiState(model).update { old ->
            val bodyPartsType = FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA
            val oldPageFilter = old.pageFilterValue
            val prefilters = SearchSchemeListViewModel.getInitialFilters(model)
            old.copy(
                pageFilter =
                    oldPageFilter.copy(
                        allFilters =
                            defaultFilters +
                                filters +
                                FilterType.KakaoFilter() +
                                FilterType.BodyPartsFilter(bodyPartsType),
                        selectedFilters =
                            if (prefilters != null) {
                                // Initial filters exist, so current selections are kept when the
                                // flag changes.
                                oldPageFilter.selectedFiltersValue
                            } else {
                                // Otherwise the selection resets to one sort filter that matches
                                // the flag.
                                listOf(
                                    SearchSchemeListViewModel.getSortFilterFor(model, isShop),
                                )
                            },
                    ),
            )
        }
    }
}
