/*
 * Gathers region categories, the user's favorite regions and, in FAVORITE mode, opened regions
 * into three behavior subjects, then builds observable lists from them. getDataList starts the use
 * cases, and each callback pushes its result into its own subject. The combined observables emit
 * again whenever any subject changes. Selection is kept by setting isSelected on the shared
 * category objects, so the emitted lists and isCheckLimited see the same flags. regionMode chooses
 * which pipeline regions builds.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.ixverel.beautyplastic.domain.usecase.region.OpenedRegionUseCase
import com.ixverel.beautyplastic.domain.usecase.region.RegionMetaUseCase
import com.ixverel.beautyplastic.domain.usecase.region.UserFavoriteRegionUseCase
import com.ixverel.beautyplastic.domain.usecase.region.flatMapCategories
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionFragment
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Number of selected entries at which isCheckLimited returns true.
 */
const val LIMIT_SELECT_FAVORITE_REGION_COUNT = 2

class InnerFilterRegionViewModel(
    private val initFilters: List<FilterDataV6> = listOf(),
    private val regionMode: InnerFilterFavoriteRegionFragment.RegionMode
) : DataListViewModel() {

    /**
     * Each subject starts with an empty list, so combineLatest emits at once with empty data
     * before any use case answers.
     */
    private val _regions = BehaviorSubject.create<List<FavoriteCategory>>(listOf())
    private val _openedRegions = BehaviorSubject.create<List<FavoriteCategory>>(listOf())
    private val _favoriteRegions = BehaviorSubject.create<List<FavoriteCategory>>(listOf())

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val regionMetaUseCase = RegionMetaUseCase()
        val openedRegionUseCase = OpenedRegionUseCase()
        val favoriteUseCase = UserFavoriteRegionUseCase()

        // No order between the callbacks is relied on: each writes its own subject, and the
        // combining observables recompute from the latest values.
        favoriteUseCase.invoke {
            _favoriteRegions.onNext(it)
        }

        // In NORMAL mode _openedRegions stays empty, and the regions observable never subscribes
        // to it.
        if (regionMode == InnerFilterFavoriteRegionFragment.RegionMode.FAVORITE) {
            openedRegionUseCase.invoke {
                _openedRegions.onNext(it)
            }
        }

        regionMetaUseCase.invoke { regions ->
            if (regionMode == InnerFilterFavoriteRegionFragment.RegionMode.NORMAL) {
                // Initial filter values are matched against category ids. For example, an initial
                // filter with value "11" marks the flattened category with id "11" as selected. A
                // null id is compared as an empty string.
                val filterValues = initFilters.map { it.value }
                if(filterValues.isNotEmpty()) {
                    regions.asSequence().flatMapCategories()
                        .filter { filterValues.contains(it?.id ?: "") }
                        .forEach {
                            it?.isSelected = true
                        }
                }
            }
            // Published after the marking, so subscribers already see the pre-selected flags.
            _regions.onNext(regions)
        }
    }

    /**
     * Emits favorites in the order of the favorite list, using the category objects from _regions.
     * For example, favorites [B, A] give [B, A], and a favorite id with no matching category is
     * dropped.
     */
    val favoriteRegions: Observable<List<FavoriteCategory>> by lazy {
        Observable.combineLatest(_regions.asObservable(),
            _favoriteRegions.asObservable()) { regions, favoriteRegions ->
            val favoriteIds = favoriteRegions.map { it.id }
            val favoriteCategories = regions.asSequence()
                .flatMapCategories()
                .filter { favoriteIds.contains(it?.id) }
            favoriteIds.mapNotNull { favoriteId ->
                favoriteCategories
                    .firstOrNull { (it?.id == favoriteId) }
            }
        }
    }

    /**
     * Lazy, so regionMode is read once, on first access.
     */
    val regions: Observable<List<FavoriteCategory>> by lazy {
        if (regionMode == InnerFilterFavoriteRegionFragment.RegionMode.FAVORITE) {
            Observable.combineLatest(
                _regions.asObservable(),
                _openedRegions.asObservable(),
                _favoriteRegions.asObservable()
            ) { regions, openedRegions, favoriteRegions ->
                val favoriteIds = favoriteRegions.map { it.id }

                // Sets isSelected on the objects held in _regions, so isCheckLimited counts
                // favorites too; this step only sets flags and never clears them.
                regions.asSequence().flatMapCategories()
                    .filter { favoriteIds.contains(it?.id) }
                    .forEach {
                        it?.isSelected = true
                    }

                // Children of the added group are tree objects that opened entries contain,
                // matched by object rather than by id.
                val openedRegionCategory = if (openedRegions.isNotEmpty()) {
                    val openRegions = regions.asSequence().flatMapCategories()
                        .filter { openedRegions.contains(it) }
                        .toList()
                        .toMutableList()
                    FavoriteCategory().apply {
                        name = "추천"
                        subCategories = openRegions
                    }.let {
                        listOf(it)
                    }
                } else {
                    listOf()
                }

                // The added group, if any, comes first, followed by the original top-level
                // regions.
                openedRegionCategory + regions
            }
        } else {
            Observable.combineLatest(
                _regions.asObservable(),
                _favoriteRegions.asObservable()
            ) { regions, favoriteRegions ->
                val favoriteIds = favoriteRegions.map { it.id }

                // Unlike FAVORITE mode, this pipeline only gathers favorites and does not set
                // isSelected.
                val favoriteRegionsCloned = regions.asSequence().flatMapCategories()
                    .filter { favoriteIds.contains(it?.id) }
                    .toList()

                // Orders the matches by the favorite list and wraps them in one added group. For
                // example, favorites [C, A] give a group with children [C, A]. With no matches, no
                // group is added.
                val favoriteRegionCategory = favoriteIds.mapNotNull { favoriteId ->
                    favoriteRegionsCloned.firstOrNull { category ->
                        category?.id == favoriteId
                    }
                }.run {
                    if (this.isNotEmpty()) {
                        FavoriteCategory().apply {
                            name = "관심"
                            subCategories = this@run.toMutableList()
                        }.let {
                            listOf(it)
                        }
                    } else {
                        listOf()
                    }
                }

                favoriteRegionCategory + regions
            }
        }
    }

    // True once two or more regions are selected.
    fun isCheckLimited(): Boolean {
        // Reads _regions directly, so groups added by the regions observable are not included, and
        // a null entry counts as unselected.
        return _regions.value
            .asSequence()
            .flatMapCategories()
            .count { it?.isSelected ?: false }
            .let { it >= LIMIT_SELECT_FAVORITE_REGION_COUNT }
    }
}
