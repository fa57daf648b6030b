/*
 * Holds the price filter's state as a StateFlow of UiState (minimum, maximum, abnormal-price
 * exclusion). updateUiStateFromFilters seeds it from initFilters, and setUiState replaces it
 * wholesale.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PriceFilterViewModel(
    private val initFilters: List<FilterDataV6> = emptyList()
) : DataListViewModel() {

    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Ascending steps from 0 to 10000000, with -1 as the last entry.
     */
    val priceOptions = listOf(
        0,
        10000,
        20000,
        30000,
        40000,
        50000,
        60000,
        70000,
        80000,
        90000,
        100000,
        150000,
        200000,
        250000,
        300000,
        400000,
        500000,
        600000,
        700000,
        800000,
        900000,
        1000000,
        1500000,
        2000000,
        2500000,
        3000000,
        3500000,
        4000000,
        5000000,
        6000000,
        7000000,
        8000000,
        9000000,
        10000000,
        -1,
    )

    /**
     * Must be called explicitly; until then the state holds the UiState defaults. A price whose
     * value is not an Int becomes null, and excludeAbnormalPrice is true only when its value
     * equals true.
     */
    fun updateUiStateFromFilters() {
        val currentState = uiState.value
        val minPrice = initFilters
            .find { it.key == FilterDataV6.Key.MIN_PRICE }
            ?.value as? Int
        val maxPrice = initFilters
            .find { it.key == FilterDataV6.Key.MAX_PRICE }
            ?.value as? Int
        val excludeAbnormalPrice = initFilters
            .find { it.key == FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE }
            ?.value == true
        setUiState(
            currentState.copy(
                minPrice = minPrice,
                maxPrice = maxPrice,
                excludeAbnormalPrice = excludeAbnormalPrice
            )
        )
    }

    fun setUiState(uiState: UiState) {
        // Since UiState is a data class, assigning an equal state does not notify collectors.
        mutableUiState.value = uiState
    }

    data class UiState(
        val minPrice: Int? = null,
        val maxPrice: Int? = null,
        val excludeAbnormalPrice: Boolean = false
    )
}
