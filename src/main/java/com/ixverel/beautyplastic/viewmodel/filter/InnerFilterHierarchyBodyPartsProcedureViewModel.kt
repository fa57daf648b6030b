/*
 * Loads a three-level category tree for a filter screen and tracks which leaf categories are
 * picked. fetchCategories requests the tree once, marks a default tab, rebuilds the picked filters
 * from the initial list, flags the matching nodes and publishes the tree through a
 * BehaviorSubject. Later calls reuse the cached tree. The toggle, reset and update methods change
 * selection flags on the shared category objects in place, without a new emission.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ViewModel
import rx.Observable
import rx.subjects.BehaviorSubject

class InnerFilterHierarchyBodyPartsProcedureViewModel(
    private val serviceType: AppServiceType.Type?,
    private val specificCategoryId: String?,
    private val initSelectedFilters: List<FilterDataV6>,
) : ViewModel() {

    /**
     * Starts with an empty list so the value can be read before any fetch. fetchCategories treats
     * an empty value as not yet loaded.
     */
    private val _categories by lazy {
        BehaviorSubject.create<List<FavoriteCategory>>(listOf())
    }

    var selectedFilters: List<FilterDataV6> = listOf()
        private set

    /**
     * Rebuilds the selected filters from the initial ones, matched against the fetched category tree
     */
    private fun createSelectedFilters(categories: List<FavoriteCategory>) {
        // Resolves each initial HierarchyCategory by id, level by level, against the fetched tree
        // and rebuilds it from the fetched instances. Filters that are not hierarchies, or that
        // miss any level, are dropped. For example, ids [A, B, C] survive only if A is top-level,
        // B is under A and C is under B. Rebuilding ties each filter to the same objects whose
        // flags the UI reads.
        selectedFilters = initSelectedFilters
            .mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }
            .mapNotNull { category ->
                categories.find { it.id == category.categories.getOrNull(0)?.id }?.let { a ->
                    a.subCategories?.let { subA ->
                        subA.find { it?.id == category.categories.getOrNull(1)?.id }?.let { b ->
                            b.subCategories?.let { subB ->
                                subB.find { it?.id == category.categories.getOrNull(2)?.id }?.let { c ->
                                    FilterDataV6(
                                        FilterDataV6.Key.SUB_CATEGORIES,
                                        FavoriteCategory.HierarchyCategory(a, b, c),
                                        c.name ?: "",
                                    )
                                }
                            }
                        }
                    }
                }
            }
    }

    private fun selectedByInitData(filterCategories: List<FavoriteCategory>): List<FavoriteCategory> {
        // Matches by equality rather than id, so it depends on createSelectedFilters having
        // already run. A missing level skips that filter through continue.
        for (category in selectedFilters.mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }) {
            val firstCategory =
                filterCategories.find { it == category.categories.getOrNull(0) } ?: continue
            val secondCategory =
                firstCategory.subCategories?.find { it == category.categories.getOrNull(1) }
                    ?: continue
            val thirdCategory =
                secondCategory.subCategories?.find { it == category.categories.getOrNull(2) }
                    ?: continue

            firstCategory.isSelected = true
            // The middle level gets the tab flag, while the outer levels get the selected flag.
            secondCategory.isTabSelected = true
            thirdCategory.isSelected = true
        }

        // The same list instance is returned, mutated in place.
        return filterCategories
    }

    private fun updateFirstCategorySelected(firstCategory: FavoriteCategory?) {
        // The parent stays selected only while at least one selected filter under it still has its
        // leaf selected. Nothing happens if the category is not in the current list.
        _categories.value.find { it == firstCategory }?.let { category ->
            category.isSelected = selectedFilters
                .mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }
                .filter { it.categories.firstOrNull() == firstCategory }
                .any { it.categories.lastOrNull()?.isSelected == true }
        }
    }

    /**
     * Fetches all categories and subcategories
     */
    fun fetchCategories() {
        // If the tree is already loaded, it is re-flagged from the current selectedFilters and
        // re-emitted without a request.
        if (_categories.value.isNotEmpty()) {
            _categories.onNext(selectedByInitData(_categories.value))
            return
        }
        val params = hashMapOf<String, Any>()
        serviceType?.let { params["service"] = it.name }
        request(
            DataRequestService.api().getUrl(
                "shared/review_display/filter_categories",
                params,
            ),
            null,
            {
                try {
                    // Any exception while parsing leaves _categories as it was.
                    val obj = JsonParser.parseString(it.body()).asJsonObject
                    val array = obj["categories"].asJsonArray
                    val categories = array.map {
                        GsonUtil.getDateConvertGson().fromJson(
                            it,
                            FavoriteCategory::class.java,
                        )
                    }

                    // With no specificCategoryId, the first category becomes the tab. If the id
                    // matches nothing, no tab is marked.
                    val defaultSelectedCategory =
                        if (specificCategoryId.isNullOrEmpty()) {
                            categories.firstOrNull()
                        } else {
                            categories.find { it.id == specificCategoryId }
                        }

                    defaultSelectedCategory?.isTabSelected = true

                    // Must run before selectedByInitData, which reads selectedFilters.
                    createSelectedFilters(categories)

                    _categories.onNext(selectedByInitData(categories))
                } catch (_: Exception) {
                }
            },
        )
    }

    fun getCategories(): Observable<List<FavoriteCategory>> = _categories.asObservable()

    /**
     * Resets the selected subcategories and clears the selected filters
     */
    fun reset() {
        // selectedFilters still holds the old list during this loop, so a parent with several
        // picked leaves turns false only once its last leaf is cleared.
        selectedFilters
            .mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }
            .forEach {
                it.categories.lastOrNull()?.isSelected = false
                updateFirstCategorySelected(it.categories.firstOrNull())
            }
        selectedFilters = listOf()
    }

    /**
     * Clears the tab selection of all top-level categories
     */
    fun unSelectedParentItems() {
        // Only top-level tabs are cleared. Tab flags on the second level are left as they are.
        _categories.value.forEach { it.isTabSelected = false }
    }

    /**
     * Updates the selection of the last category of the matching selected filter
     *
     * @param category The procedure-level category
     */
    fun updateCategorySelected(
        category: FavoriteCategory.HierarchyCategory?,
        isChecked: Boolean,
    ) {
        if (category == null) return
        // This only affects a category already in selectedFilters, and the parent flag is not
        // recomputed here.
        selectedFilters.find { it.value == category }
            ?.let { f -> f.value as? FavoriteCategory.HierarchyCategory }
            ?.apply {
                categories.last()?.isSelected = isChecked
            }
    }

    /**
     * Toggles the given filter in the selected filters
     *
     * @param filter Which filter data to be toggled
     */
    fun updateSelectedFilters(filter: FilterDataV6) {
        val currentSelectedFilters: MutableList<FilterDataV6> = this.selectedFilters.toMutableList()

        // Equality on FilterDataV6 decides the toggle. Passing the same filter twice adds it and
        // then removes it.
        if (currentSelectedFilters.contains(filter)) {
            currentSelectedFilters.remove(filter)
        } else {
            currentSelectedFilters.add(filter)
        }

        // A new list replaces the old one, so earlier reads of selectedFilters are not mutated.
        selectedFilters = currentSelectedFilters

        // Update the selection of the filter's top-level category
        updateFirstCategorySelected(
            (filter.value as? FavoriteCategory.HierarchyCategory)?.categories?.firstOrNull(),
        )
    }
}
