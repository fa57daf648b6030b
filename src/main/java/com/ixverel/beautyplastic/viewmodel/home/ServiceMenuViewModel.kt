/*
 * Backs a service menu screen and keeps its whole state in one State value, which views read
 * through a read-only flow. Construction starts two independent coroutines. One fills menus from
 * EnterServiceMenuUseCase. The other fills the region section from LoadRegionCategoriesUseCase and
 * links the region header's detail action to a favorite-region bottom sheet. Submitting that sheet
 * fetches region groups for the chosen filters and then runs the region load again.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.activity.ThrowawayCallbacks
import com.ixverel.beautyplastic.domain.usecase.home.EnterServiceMenuUseCase
import com.ixverel.beautyplastic.domain.usecase.home.HomeRegionsResult
import com.ixverel.beautyplastic.domain.usecase.home.LoadRegionCategoriesUseCase
import com.ixverel.beautyplastic.domain.usecase.home.MenuResult
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import io.hackle.sdk.common.Variation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.region.RegionGroupFilter
import sideeffects.FavoriteRegionSideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import app.resources2.ResourcePrimary
import navigation.openScheme

class ServiceMenuViewModel(
    private val homeCurrentRegionSideEffectBinder: ThrowawayCallbacks
) : ActionViewModel() {

    /**
     * Changed only through update, which applies each change as an atomic read-modify-write, so
     * the two loaders can finish in either order without losing each other's field.
     */
    private val state = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = state


    init {
        loadServiceMenuPage()
        loadRegionCategories()
    }


    /**
     * Each call launches a new coroutine and does not cancel earlier ones, so after repeated
     * filter changes the state holds whichever Success finishes last. Exceptions are caught by
     * runCatching and leave state untouched.
     */
    private fun loadRegionCategories() = viewModelScope.launch {
        runCatching {
            val loadRegionCategories = LoadRegionCategoriesUseCase()
            // The handler given to the use case receives a region item, records a CLICK event with
            // the item's name as objectId, then opens the item's scheme through this view model.
            loadRegionCategories {
                UblTracker.send(
                    navigation = UblNavigation.MAIN_SERVICE,
                    category = UblCategory.CLICK,
                    objectSection = "지역 런처",
                    objectType = "launcher",
                    objectId = it.name
                )

                openScheme(this@ServiceMenuViewModel, it.scheme)
            }
        }.onSuccess {
            when (it) {
                is HomeRegionsResult.Success -> {
                    // Non-Model entries are dropped here, while regionSection below keeps only
                    // Region entries; with three Region entries both hold three.
                    val sectionRegionItem = SectionTableHorizontal(it.regions.orEmpty().filterIsInstance<Model>()).apply {
                        type = SectionTableHorizontal.ModelType.SECTION_REGION.type
                    }

                    // The state update runs inside apply on what bind returns, so it happens only
                    // after bind has received the wrapped section.
                    homeCurrentRegionSideEffectBinder.bind(sectionRegionItem, viewModel = this@ServiceMenuViewModel).apply {
                        state.update { current ->
                            current.copy(
                                regionSectionHeader = current.regionSectionHeader.apply {
                                    // The existing header instance is changed in place rather than
                                    // copied, so the new state holds the same object; if update
                                    // retries, setting the handler again has the same effect.
                                    detailHandler = {
                                        this@ServiceMenuViewModel.showFavoriteRegionBottomSheet()
                                    }
                                },
                                regionSection = it.regions.orEmpty().filterIsInstance<Region>()
                            )
                        }
                    }
                }

                is HomeRegionsResult.Error -> {
                    // the current region section stays as it is
                }
            }
        }
    }




    /**
     * Either result writes menus, using the menus it carries. Thrown exceptions leave menus
     * unchanged.
     */
    private fun loadServiceMenuPage() = viewModelScope.launch {
        val result = runCatching {
            EnterServiceMenuUseCase().invoke()
        }

        if (result.isSuccess) {
            // Reached only when isSuccess is true, so getOrThrow returns the value here instead of
            // throwing.
            when (val data = result.getOrThrow()) {
                is MenuResult.Error -> {
                    state.update {
                        it.copy(menus = data.menus)
                    }
                }
                is MenuResult.Success -> state.update { it.copy(menus = data.menus) }
            }
        }
    }

    private fun showFavoriteRegionBottomSheet() {
        showBottomDialog(
            FavoriteRegionSideEffect(
                onSubmit = ::onMyInterestRegionFilterSelect,
                tag = "Main_ServiceMenu_FavoriteRegion"
            )
        )
    }

    private fun onMyInterestRegionFilterSelect(filters: List<FilterDataV6>) {
        // The filters are copied into a new ArrayList before the fetch, and the region categories
        // are loaded again once its callback runs.
        RegionGroupFilter().fetchRegionGroups(ArrayList(filters)) {
            onRegionFiltersChanged(this)
        }
    }

    private fun onRegionFiltersChanged(model: ServiceMenuViewModel) {
        model.loadRegionCategories()
    }


    enum class CategorySlideTab(val type: String, val title: String, val color: Color) {
        SURGERY("SURGERY", "성형", Color(0xFF604AFF)),
        TREATMENTS("TREATMENTS", "시술", Color(0xFFFF528D)),
    }


    data class Menu(val pictogram: Int, val title: String, val scheme: String = "")

    /**
     * These defaults apply until the loads finish: menus and regions start empty, and the header's
     * detail handler is set only after a region load succeeds.
     */
    data class State(
        val menus: List<Menu> = emptyList(),
        val regionSectionHeader: SectionHeaderBarModel = SectionHeaderBarModel(title = "지역", labelText = "관심 지역 설정", iconId = ResourcePrimary.instance.primaryD),
        val regionSection: List<Region> = emptyList(),
        val categories: SectionTableLauncher = SectionTableLauncher(5),
        val categoryLandingVariation: Variation? = null,
        val eventCategories: List<FavoriteCategory> = emptyList()
    )


}
