/*
 * Holds the selected region service type tab for one region and exposes it as a read-only
 * StateFlow. The starting type comes from RegionServiceType.of(receiveScheme). Later tab changes
 * arrive as indexes into the enum's declaration order.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.activity.region.RegionServiceType
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.viewmodel.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class RegionSwitchableServiceTypeViewModel(
    region: Region?,
    val receiveScheme: String = ""
) :
    ViewModel() {

    data class FavoriteRegionEventUiState(
        val region: Region? = null,
        val serviceTypeByRegionGroup: RegionServiceType = RegionServiceType.ALL
    ) {
        /**
         * This is the type's position in RegionServiceType.values(), so the tab order has to match
         * the enum's declaration order.
         */
        val selectedTabIndex: Int
            get() = RegionServiceType.values().indexOf(serviceTypeByRegionGroup)
    }

    private val _uiState = MutableStateFlow(
        FavoriteRegionEventUiState(
            region = region,
            serviceTypeByRegionGroup = RegionServiceType.of(receiveScheme)
        )
    )
    val uiState: StateFlow<FavoriteRegionEventUiState> = _uiState

    /**
     * An out-of-range index such as -1 makes getOrNull return null, and the lambda then returns
     * the current state unchanged.
     */
    fun updateSelectedTabIndex(tabIndex: Int) {
        _uiState.update {
            it.copy(
                serviceTypeByRegionGroup = RegionServiceType.values().getOrNull(tabIndex)
                    ?: return@update it
            )
        }
    }

}
