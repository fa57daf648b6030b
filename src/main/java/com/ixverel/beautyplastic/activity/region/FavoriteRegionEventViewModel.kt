/*
 * Keeps the user's favorite region groups as UI state: on creation it loads them through a use
 * case, maps each to a Region of id and name, and publishes the list in a StateFlow. It reloads
 * the same way each time the shared change stream emits, and that subscription is added to the
 * view model's compositeSubscription.
 */
package com.ixverel.beautyplastic.activity.region

import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.domain.usecase.region.UserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class FavoriteRegionEventViewModel() : ViewModel() {
    data class FavoriteRegionEventUiState(
        val favoriteRegionGroups: List<Region> = emptyList()
    )

    private val _uiState = MutableStateFlow(FavoriteRegionEventUiState())
    val uiState: StateFlow<FavoriteRegionEventUiState> = _uiState

    init {
        fetchFavoriteRegionGroups()
        subscribeUserFavoriteRegionChanged()
    }

    private fun fetchFavoriteRegionGroups() {
        // Each result replaces the whole list rather than merging into it, so a reload after a
        // change also drops groups that were removed.
        UserFavoriteRegionGroupUseCase().invoke { favoriteRegionGroups ->
            _uiState.update { it ->
                it.copy(
                    favoriteRegionGroups = favoriteRegionGroups.map { Region(it.id, it.name) }
                )
            }
        }
    }

    private fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged.subscribe {
            fetchFavoriteRegionGroups()
        }.addDisposable(compositeSubscription)
    }
}
