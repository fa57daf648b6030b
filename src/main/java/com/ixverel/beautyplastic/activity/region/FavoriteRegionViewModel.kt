/*
 * Holds the favorite region groups in a state flow for the UI. On creation it fetches the groups
 * once through RegionGroupRepository and subscribes to RegionGroupFilter, and every emission from
 * that observable starts another fetch. Each fetch result replaces the whole list with Region
 * values built from each category's id and name.
 */
package com.ixverel.beautyplastic.activity.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.ui.applyTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.region.RegionGroupFilter
import app.region.RegionGroupRepository

class FavoriteRegionViewModel : ActionViewModel() {

    private val _uiState = MutableStateFlow(FavoriteRegionEventUiState())
    val uiState: StateFlow<FavoriteRegionEventUiState> = _uiState

    init {
        observeFavoriteCategories()
        subscribeToEvents()
    }

    private fun observeFavoriteCategories() {
        // A new repository is created for each fetch, and each result replaces the list, so with
        // overlapping fetches the callback that runs last decides the state.
        RegionGroupRepository().fetchRegionGroups { favoriteCategories ->
            updateFavoriteRegions(favoriteCategories)
        }
    }

    /**
     * The emitted list is rebuilt wholesale, not merged, so an empty result clears every region
     * group.
     */
    private fun updateFavoriteRegions(favoriteCategories: List<FavoriteCategory>) {
        _uiState.update { state ->
            state.copy(favoriteRegionGroups = favoriteCategories.map { Region(it.id, it.name) })
        }
    }

    // Reloads the favorite regions whenever the region group event fires
    private fun subscribeToEvents() {
        RegionGroupFilter.observable
            .subscribe {
                reloadFavoriteRegions()
            }.applyTo(disposables)
    }

    private fun reloadFavoriteRegions() {
        observeFavoriteCategories()
    }

    data class FavoriteRegionEventUiState(
        val favoriteRegionGroups: List<Region> = emptyList(),
    )
}
