/*
 * Loads a category tree from the server once, caches it in a BehaviorSubject, and tracks the
 * three-level category paths the user has chosen as filter entries. loadCategories either re-marks
 * the cached list or fetches and parses it. It then picks the initial tab, rebuilds
 * selectedFilters from initSelectedFilters and emits. The selection flags (isSelected,
 * isTabSelected) live on the FavoriteCategory objects themselves. So clearCategorySelection,
 * setCategorySelected, removeFilter and reset change the already emitted list in place without
 * emitting again. Matching filters against the tree only works after a list has been loaded.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

class CategoryFilterViewModel(
    private val serviceType: AppServiceType.Type?,
    private val specificCategoryId: String?,
    private val initSelectedFilters: List<FilterDataV6>
) : ActionViewModel() {

    /**
     * The subject starts with an empty list, so its value is never null. To loadCategories, an
     * empty list means nothing has been loaded yet.
     */
    private val categoriesSubjectLazy = lazy { BehaviorSubject.create<List<FavoriteCategory>>(emptyList()) }
    private val categoriesSubject: BehaviorSubject<List<FavoriteCategory>>
            by categoriesSubjectLazy

    /**
     * Each entry wraps a HierarchyCategory path of up to three levels. The list is replaced only
     * by rebuildSelectedFilters, removeFilter and reset.
     */
    var selectedFilters: List<FilterDataV6> = emptyList()
        private set

    val categoriesObservable: Observable<List<FavoriteCategory>>
        get() = categoriesSubject.asObservable()

    fun loadCategories() {
        val categories = categoriesSubject.value
        // Once categories are cached, no request is made: the cached list is re-marked from the
        // current selectedFilters and re-emitted.
        if (categories.isNotEmpty()) {
            categoriesSubject.onNext(markSelectedCategories(categories))
            return
        }

        // A null serviceType sends no parameters; otherwise the enum constant's name is sent as
        // "service".
        val params = serviceType?.let { hashMapOf("service" to it.name) } ?: HashMap()
        request(
            ApiFactory.apiService.getUrlWithParams("shared/review_display/filter_categories", HashMap<String, Any>(params)),
            successHandler = { response: Response<String> ->
                try {
                    // A null body, a non-object body or a missing "categories" array throws here
                    // and lands in the catch, leaving the subject unchanged.
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val categoriesJson = jsonObject.get("categories").asJsonArray
                    val list = categoriesJson.map {
                        GsonUtils.getGson().fromJson(it, FavoriteCategory::class.java)
                    }
                    // With no specificCategoryId the first category becomes the tab; with an id
                    // that matches nothing, no tab is selected.
                    val initCategory = if (specificCategoryId.isNullOrEmpty()) {
                        list.firstOrNull()
                    } else {
                        list.find { it.id == specificCategoryId }
                    }
                    initCategory?.isTabSelected = true
                    // This must run before markSelectedCategories, which reads selectedFilters; in
                    // the other order the initial filters would not be marked.
                    rebuildSelectedFilters(list)
                    categoriesSubject.onNext(markSelectedCategories(list))
                } catch (e: Exception) {
                    // Malformed responses are ignored.
                }
            }
        )
    }

    fun clearCategorySelection() {
        val categories = categoriesSubject.value
        // Only top-level tab flags are cleared, and nothing is emitted.
        categories.forEach { it.isTabSelected = false }
    }

    fun setCategorySelected(category: FavoriteCategory.HierarchyCategory?, isChecked: Boolean) {
        val targetCategory = category ?: return
        // Acts only when the given category equals the value of an existing filter; then the
        // deepest level of that path gets isChecked.
        val newFilter = selectedFilters.find { it.value == targetCategory } ?: return
        val name = newFilter.value as? FavoriteCategory.HierarchyCategory
        name?.categories?.lastOrNull()?.isSelected = isChecked
    }

    // Toggles the filter: removes it when already selected, adds it otherwise.
    fun removeFilter(filter: FilterDataV6) {
        selectedFilters = if (selectedFilters.contains(filter)) {
            selectedFilters - filter
        } else {
            selectedFilters + filter
        }
        // After the toggle, the top-level parent of the filter's path has its isSelected
        // recomputed.
        val targetCategory = filter.getHierarchy()?.categories?.firstOrNull()
        updateParentSelection(targetCategory)
    }

    fun reset() {
        selectedFilters
            .mapNotNull { it.getHierarchy() }
            .forEach { category ->
                category.categories.lastOrNull()?.isSelected = false
                // Parents are recomputed before the list is cleared. For example, with two paths
                // under the same parent, the first pass keeps the parent selected and the second
                // turns it off.
                updateParentSelection(category.categories.firstOrNull())
            }
        selectedFilters = emptyList()
    }

    private fun markSelectedCategories(categories: List<FavoriteCategory>): List<FavoriteCategory> {
        // Mutates and returns the same list. Paths missing a level in the tree are skipped; a
        // matched path marks level 1 selected, level 2 as tab and level 3 selected.
        return categories.also { allCategories ->
            selectedFilters
                .mapNotNull { it.getHierarchy() }
                .forEach { filter ->
                    val level1 = allCategories.find { it == filter.categories.getOrNull(0) } ?: return@forEach
                    val level2 = level1.subCategories?.find { it == filter.categories.getOrNull(1) } ?: return@forEach
                    val level3 = level2.subCategories?.find { it == filter.categories.getOrNull(2) } ?: return@forEach
                    level1.isSelected = true
                    level2.isTabSelected = true
                    level3.isSelected = true
                }
        }
    }

    private fun FilterDataV6.getHierarchy(): FavoriteCategory.HierarchyCategory? {
        return value as? FavoriteCategory.HierarchyCategory
    }

    private fun updateParentSelection(firstCategory: FavoriteCategory?) {
        // Sets the parent selected if any filter starting at it has its deepest level selected.
        // For example, with filters A→B→C (C unchecked) and A→D→E (E checked), A stays selected.
        val parent = categoriesSubject.value.find { it == firstCategory } ?: return
        selectedFilters.mapNotNull { it.getHierarchy() }
            .any { hierarchy ->
                hierarchy.categories.firstOrNull() == firstCategory &&
                    hierarchy.categories.lastOrNull()?.isSelected == true
            }
            .let { parent.isSelected = it }
    }

    private fun rebuildSelectedFilters(categories: List<FavoriteCategory>) {
        val hierarchy = initSelectedFilters.mapNotNull { it.getHierarchy() }
        // Matches levels by id, so the rebuilt paths reference objects from the newly parsed list.
        // Paths with any unmatched level are dropped, and the label is the third level's name or
        // empty.
        selectedFilters = hierarchy.mapNotNull { category ->
            val level1 = categories
                .find { it.id == category.categories.getOrNull(0)?.id }
                ?: return@mapNotNull null
            val level2 = level1.subCategories
                ?.find { it?.id == category.categories.getOrNull(1)?.id }
                ?: return@mapNotNull null
            level2.subCategories
                ?.find { it?.id == category.categories.getOrNull(2)?.id }
                ?.let { subCategory ->
                    FilterDataV6(
                        FilterDataV6.Key.SUB_CATEGORIES,
                        FavoriteCategory.HierarchyCategory(
                            level1,
                            level2,
                            subCategory
                        ),
                        subCategory.name.orEmpty()
                    )
                }
        }
    }
}
