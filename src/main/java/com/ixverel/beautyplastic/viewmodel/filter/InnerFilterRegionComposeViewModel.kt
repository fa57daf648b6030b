/*
 * Keeps the state of a region picker, holding region groups and the sub-regions picked in them, in
 * one of two modes fixed at creation. At creation it starts a collector over two private flows and
 * then loads data. In FAVORITE mode it loads group lists from a cache and the saved picks from a
 * repository; in NORMAL mode it loads a region list and marks the entries that match the initial
 * filters. The collector marks parents and the first tab on the shared FavoriteCategory objects,
 * then publishes them with a UI copy into uiState. Later selection, clearing and tab calls change
 * those same objects in place and publish a new state each time.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import androidx.lifecycle.viewModelScope

import app.region.RegionCache
import app.region.RegionGroupCache
import app.region.RegionGroupRepository

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * initFilters' values are matched against sub-region ids only in NORMAL mode, and regionMode
 * chooses the loading path for the whole lifetime.
 */
class InnerFilterRegionComposeViewModel(
    private val initFilters: List<FilterDataV6> = emptyList(),
    regionMode: RegionMode
) : DataListViewModel() {

    enum class RegionMode {
        FAVORITE,
        NORMAL
    }

    /**
     * Flat row for the tab strip, built by toUi from a parent region that has both an id and a
     * name.
     */
    data class RegionCategory(
        val id: String,
        val name: String,
        val isTabSelected: Boolean = false,
        val isSelected: Boolean = false,
    )

    data class RegionUiState(
        val mode: RegionMode = RegionMode.NORMAL,
        val regions: List<FavoriteCategory> = emptyList(),
        val regionsForUi: List<RegionCategory> = emptyList(),
        val selectedRegions: List<FavoriteCategory> = emptyList()
    ) {
        /**
         * Children of the first region whose tab is selected. FAVORITE reads the raw subCategories
         * without nulls, NORMAL reads selectableSubCategories, and with no selected tab the list
         * is empty.
         */
        val subRegions: List<FavoriteCategory>
            get() {
                val parent = regions.firstOrNull { it.isTabSelected }
                return when (mode) {
                    RegionMode.FAVORITE ->
                        parent?.subCategories?.filterNotNull() ?: emptyList()

                    RegionMode.NORMAL ->
                        parent?.selectableSubCategories ?: emptyList()
                }
            }
    }

    private val state = MutableStateFlow(
        RegionUiState(
            mode = regionMode
        )
    )

    /**
     * Read-only view of state; every change goes through state.update.
     */
    val uiState: StateFlow<RegionUiState> = state

    /**
     * Starts empty, and the collector drops empty lists, so nothing is published before a load
     * delivers.
     */
    private val regions = MutableStateFlow<List<FavoriteCategory>>(emptyList())
    /**
     * Null until the repository answers. FAVORITE mode waits on it through filterNotNull; NORMAL
     * mode never sets it.
     */
    private val selectedRegions = MutableStateFlow<List<FavoriteCategory>?>(null)

    init {
        // The collector starts before loading. Both sources are StateFlows holding their latest
        // value, so a load that answers first is still seen.
        collectRegions()
        onLoadCallbacks(null, null, null, null)
    }

    private fun collectRegions() {
        val flow =
            if (state.value.mode == RegionMode.FAVORITE) {
                // combine emits only after both flows hold a value, and again whenever either
                // changes.
                combine(regions, selectedRegions.filterNotNull()) { r, s ->
                    markFavoriteRegions(r, s)
                }
            } else {
                // NORMAL mode takes the picked list from the regions themselves: every non-null
                // subCategory with isSelected set.
                regions
                    .onEach { list ->
                        markNormalRegions(list)
                    }
                    .map { list ->
                        list to
                        list.asSequence()
                            .flatMap { it.subCategories ?: emptyList() }
                            .filterNotNull()
                            .filter { it.isSelected }
                            .toList()
                    }
            }

        flow
            .filter { it.first.isNotEmpty() }
            .onEach { (regions, selected) ->
                updateRegionState(regions, selected)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Marks the subCategories whose id is in selected, sets each parent's isSelected when any
     * child is selected, and gives the first parent the tab. Example: with selected ids a and b,
     * where a sits under P and b under no parent, a and P get marked and the other parents end up
     * unselected. Children are only ever set to true here, never cleared.
     */
    private fun markFavoriteRegions(
        regions: List<FavoriteCategory>,
        selected: List<FavoriteCategory>
    ): Pair<List<FavoriteCategory>, List<FavoriteCategory>> {
        val selectedIds = selected.map { it.id }

        regions.asSequence()
            .flatMap { it.subCategories?.filterNotNull() ?: emptyList() }
            .filter { it.id in selectedIds }
            .forEach { it.isSelected = true }

        regions.forEach { region ->
            region.isSelected =
                region.subCategories?.any { it?.isSelected == true } ?: false
        }

        regions.firstOrNull()?.isTabSelected = true
        return regions to selected
    }

    /**
     * Same parent rule as FAVORITE mode, but over selectableSubCategories, whose picks were set by
     * applyRegionFilters.
     */
    private fun markNormalRegions(regions: List<FavoriteCategory>) {
        regions.forEach { region ->
            region.isSelected =
                region.selectableSubCategories.any { it.isSelected }
        }

        regions.firstOrNull()?.isTabSelected = true
    }

    private fun updateRegionState(
        regionList: List<FavoriteCategory>,
        selected: List<FavoriteCategory>
    ) {
        // Regions are changed in place, so the regions list alone may compare equal to the old
        // one. The fresh regionsForUi copy carries the new flags, so the StateFlow sees a
        // different state.
        state.update { state ->
            state.copy(
                regions = regionList,
                regionsForUi = regionList.toUi(),
                selectedRegions = selected
            )
        }
        notifyDataChanged()
    }

    /**
     * Skips any region with a null or empty id or name, so regionsForUi can be shorter than
     * regions.
     */
    private fun List<FavoriteCategory>.toUi(): List<RegionCategory> =
        mapNotNull { category ->
            val id = category.id
            val name = category.name

            if (id.isNullOrEmpty() || name.isNullOrEmpty())
                null
            else
                RegionCategory(
                    id = id,
                    name = name,
                    isTabSelected = category.isTabSelected,
                    isSelected = category.isSelected
                )
        }

    private fun setSelectedRegions(selected: List<FavoriteCategory>) {
        selectedRegions.value = selected
    }

    private fun setRegions(resolvedRegions: List<FavoriteCategory>) {
        regions.value = resolvedRegions
    }

    private fun applyRegionFilters(regionList: List<FavoriteCategory>) {
        // Matches FilterDataV6.value against selectable sub-region ids; with no initial filters
        // nothing is marked.
        val regionIds = initFilters.map { it.value }

        if (regionIds.isNotEmpty()) {
            regionList.asSequence()
                .flatMap { it.selectableSubCategories.asSequence() }
                .filter { (it.id ?: "") in regionIds }
                .forEach { it.isSelected = true }
        }

        // Publishing here drives the NORMAL branch of the collector.
        regions.value = regionList
    }

    // =========================
    // Loading
    // =========================

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The handlers are not used; both branches only feed the private flows through the
        // loaders' callbacks.
        if (state.value.mode == RegionMode.FAVORITE) {
            val regionGroupCache = RegionGroupCache()
            val regionGroupRepository = RegionGroupRepository()
            // The two FAVORITE loads run independently, and the combine in collectRegions joins
            // them in either order.
            regionGroupRepository.fetchRegionGroups { setSelectedRegions(it) }
            regionGroupCache.loadRegionGroups { setRegions(it) }
        } else {
            val regionCache = RegionCache()
            regionCache.loadRegions { applyRegionFilters(it) }
        }
    }

    /**
     * Reads the published picks, not the flags on the objects.
     */
    fun hasSelectedRegions(): Boolean =
        state.value.selectedRegions.isNotEmpty()

    fun clearSelection() {
        val regionList = state.value.regions

        // Clears every picked selectable child, then every picked parent, then empties the
        // published picks.
        regionList.asSequence()
            .flatMap { it.selectableSubCategories }
            .filter { it.isSelected }
            .forEach { it.isSelected = false }

        regionList.filter {
            it.isSelected
        }.forEach {
            it.isSelected = false
        }

        state.update {
            it.copy(
                regions = regionList,
                regionsForUi = regionList.toUi(),
                selectedRegions = emptyList()
            )
        }
        notifyDataChanged()
    }


    fun selectRegion(
        favoriteRegion: FavoriteCategory,
        onSelectedRegions: ((List<FavoriteCategory>) -> Unit)? = null
    ) {
        val regionList = state.value.regions
        // Looks the region up by id among every parent's selectable children; an id that is not
        // found makes the call do nothing.
        val selectedRegion =
            regionList.flatMap { it.selectableSubCategories }
                .find { it.id == favoriteRegion.id } ?: return

        // A parent region stands for its children, without its own entry
        val selectedRegions =
            if (selectedRegion.id == selectedRegion.parentId &&
                !selectedRegion.subCategories.isNullOrEmpty()
            ) {
                // Picking a parent's own entry selects its children instead: every selectable
                // entry whose parentId is this id, without the self-entry. Example: parent 7 with
                // entries 7, 71 and 72 selects 71 and 72.
                regionList.asSequence()
                    .flatMap { it.selectableSubCategories.asSequence() }
                    .filter { it.parentId == favoriteRegion.id }
                    .filterNot { it.id == it.parentId }
                    .toList()
            } else {
                // Otherwise every entry with this id is selected, which can be more than one if
                // the id appears under several parents.
                regionList.asSequence()
                    .flatMap { it.selectableSubCategories.asSequence() }
                    .filter { it.id == favoriteRegion.id }
                    .toList()
            }

        selectedRegions.forEach { it.isSelected = true }

        // Runs after the children are marked, so updateParentSelection sees the new flags; the
        // owning parent is then marked selected.
        regionList.asSequence()
            .filter { it.id == selectedRegion.parentId }
            .onEach { updateParentSelection(it) }
            .forEach { it.isSelected = true }

        // The callback gets the marked children, while the published picks gain only the found
        // entry.
        onSelectedRegions?.invoke(selectedRegions)

        state.update { state ->
            state.copy(
                regions = regionList,
                regionsForUi = regionList.toUi(),
                selectedRegions = state.selectedRegions + selectedRegion
            )
        }
        notifyDataChanged()
    }

    /**
     * allRegionCategory is selected only when every non-null subCategory is selected, and a parent
     * with no children counts as all selected.
     */
    private fun updateParentSelection(parent: FavoriteCategory) {
        val subs = parent.subCategories?.filterNotNull() ?: emptyList()

        val allSelected =
            subs.all { it.isSelected }

        parent.allRegionCategory.isSelected = allSelected
    }

    fun unselectRegion(
        favoriteRegion: FavoriteCategory,
        onUnselectedRegions: ((List<FavoriteCategory>) -> Unit)? = null
    ) {
        val regionList = state.value.regions
        val removedRegion =
            regionList.flatMap { it.selectableSubCategories }
                .find { it.id == favoriteRegion.id } ?: return

        // Mirrors selectRegion: a parent's self-entry clears all its children, otherwise the
        // matching entries are cleared.
        val removedRegions =
            if (removedRegion.id == removedRegion.parentId &&
                !removedRegion.subCategories.isNullOrEmpty()
            ) {
                regionList.asSequence()
                    .flatMap { it.selectableSubCategories.asSequence() }
                    .filter { it.parentId == favoriteRegion.id }
                    .filterNot { it.id == it.parentId }
                    .toList()
            } else {
                regionList.asSequence()
                    .flatMap { it.selectableSubCategories.asSequence() }
                    .filter { it.id == favoriteRegion.id }
                    .toList()
            }

        removedRegions.forEach { it.isSelected = false }

        // For the owning parent, this drops the all-children flag and recomputes isSelected from
        // the remaining children. It then unselects the parent's self-entry, since not every child
        // is picked any more.
        regionList.asSequence()
            .filter { it.id == removedRegion.parentId }
            .onEach {
                updateParentRegionSelection(it)
            }
            .flatMap { it.selectableSubCategories }
            .filter {
                it.id == it.parentId
            }
            .forEach { it.isSelected = false }

        // The callback gets every cleared entry, while the published picks lose only the first
        // entry equal to the found one.
        onUnselectedRegions?.invoke(removedRegions)

        state.update { state ->
            state.copy(
                regions = regionList,
                regionsForUi = regionList.toUi(),
                selectedRegions =
                    state.selectedRegions - removedRegion
            )
        }
        notifyDataChanged()
    }

    /**
     * A parent stays selected while any of its non-null children is still selected.
     */
    private fun updateParentRegionSelection(parentRegion: FavoriteCategory) {
        parentRegion.allRegionCategory.isSelected = false
        parentRegion.isSelected = parentRegion.subCategories
            ?.any { it?.isSelected == true } ?: false
    }

    /**
     * Only the regions whose id equals regionId get the tab. The mapped list holds the same
     * objects, changed in place.
     */
    fun selectTab(regionId: String?) {
        val regionList = state.value.regions.map {
            it.isTabSelected = it.id == regionId
            it
        }

        state.update {
            it.copy(
                regions = regionList,
                regionsForUi = regionList.toUi()
            )
        }
        notifyDataChanged()
    }
}

/** The picked regions as the LOCATIONS filters that the favourite-region update sends. */
fun List<FavoriteCategory>.toFilterDataV6List(): List<FilterDataV6> =
    map { it.toFilterData(FilterDataV6.Key.LOCATIONS) }
