/*
 * Holds the price filter choice as a state flow. initFilterData fills it from the filters passed
 * in, and updateUiState replaces the whole state. Until initFilterData runs, the state holds nulls
 * and false, and calling it later overwrites any edits made through updateUiState.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class InnerFilterPriceComposeViewModel(
    private val initFilters: List<FilterDataV6> = emptyList()
) : DataListViewModel() {

    /**
     * Price steps for the picker, ascending from 0 to 10000000, with a final -1 entry after them.
     */
    val priceRange: List<Int> = listOf(
        0, 10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000, 150000, 200000,
        250000, 300000, 400000, 500000, 600000, 700000, 800000, 900000, 1000000, 1500000, 2000000,
        2500000, 3000000, 3500000, 4000000, 5000000, 6000000, 7000000, 8000000, 9000000, 10000000, -1
    )

    data class UiState(
        val minPrice: Int? = null,
        val maxPrice: Int? = null,
        val excludeAbnormalPrice: Boolean = false
    )
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    fun initFilterData() {
        val uiState = this.uiState.value
        // A value that is not an Int, such as the String "50000", gives null instead of failing,
        // so that bound stays unset.
        val minPrice = this.initFilters.firstOrNull { it.key == FilterDataV6.Key.MIN_PRICE }?.value as? Int
        val maxPrice = this.initFilters.firstOrNull { it.key == FilterDataV6.Key.MAX_PRICE }?.value as? Int
        // Only a value equal to true sets the flag; a missing entry or any other value gives
        // false.
        val excludeAbnormalPrice = this.initFilters.firstOrNull { it.key == FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE }?.value == true
        updateUiState(uiState.copy(minPrice = minPrice, maxPrice = maxPrice, excludeAbnormalPrice = excludeAbnormalPrice))
    }

    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }
}
