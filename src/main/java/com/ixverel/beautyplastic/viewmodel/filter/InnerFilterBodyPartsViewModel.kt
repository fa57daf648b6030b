/*
 * Loads the body-part categories for one filter type and tracks which of them the user has picked.
 * fetchCategories chooses an endpoint by type, parses its "categories" array into FilterCategory
 * objects, rebinds the initial picks to those loaded objects and emits the list through a
 * BehaviorSubject. The subject also acts as a cache, so later fetches re-emit without a request.
 * selectedFilters holds the current picks, while the isSelected and tabSelected flags on the
 * emitted objects are changed in place and reach subscribers only on the next emission. A parent's
 * isSelected is recomputed from its children's flags as they stand when updateSelectedFilters or
 * reset runs.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType.BodyPartsProcedure.Type
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ViewModel
import rx.Observable
import rx.subjects.BehaviorSubject

class InnerFilterBodyPartsViewModel(
    private val type: Type?,
    private val categoryId: String?,
    private val initSelectedFilters: List<FilterDataV6>
) : ViewModel() {

    /**
     * Starts as an empty list, which the fetch methods read as "not loaded yet"; a non-empty value
     * makes them re-emit instead of requesting.
     */
    private val _categories by lazy { BehaviorSubject.create(listOf<FavoriteCategory>()) }

    private var selectedFilters: List<FilterDataV6> = emptyList()

    /**
     * A parent without hasSurgeryRe, or with null subCategories, is returned unchanged; otherwise
     * the re-surgery entry goes in at index 0 so it is listed first.
     */
    private fun FilterCategory.addReSurgeryCategory(): FilterCategory {
        if (!hasSurgeryRe)
            return this
        subCategories?.add(0, FilterCategory.createReSurgeryCategory(this))
        return this
    }

    private fun createSelectedFilters(filters: List<FavoriteCategory>) {
        // Rebinds each initial pick to the freshly loaded objects by matching ids, because
        // selectedByInitData later compares with ==. Picks whose parent or child id is absent from
        // filters are dropped, as are values that are not HierarchyCategory.
        selectedFilters = initSelectedFilters.mapNotNull { item ->
            item.value as? FavoriteCategory.HierarchyCategory
        }.mapNotNull { item ->
            val parentCategory = filters.find { category ->
                category.id == item.categories.firstOrNull()?.id
            }
            parentCategory?.subCategories?.find { category ->
                category?.id == item.categories.lastOrNull()?.id
            }?.let { category ->
                getFilterDataKey(category)?.let { key ->
                    if (parentCategory != null) {
                        FilterDataV6(
                            key,
                            FavoriteCategory.HierarchyCategory(parentCategory, category),
                            category.name ?: ""
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }

    private fun fetchBeautyProblem() {
        // Reuses the loaded list without a request: marks the first category's tab selected and
        // reapplies the saved selection.
        if (_categories.value.isNotEmpty()) {
            _categories.value.firstOrNull()?.tabSelected = true
            _categories.onNext(selectedByInitData(_categories.value))
            return
        }
        // category_id may be null, so the map is passed through filterNotNull before being wrapped
        // for the QNA request; the doctor request sends no query.
        val params = hashMapOf<String, String?>(Pair("category_id", categoryId))
        val request = when (type) {
            Type.BEAUTY_PROBLEM_QNA ->
                DataRequestService.api().getUrl(
                    "talks/qna/concern/meta/categories",
                    ProxyRetrofitQueryMap(params.filterNotNull())
                )
            Type.BEAUTY_PROBLEM_DOCTOR ->
                DataRequestService.api().getUrl("search_doctors/concern/meta/categories")
            else -> null
        } ?: return
        request(
            request = request,
            onSucceeded = {
                try {
                    // A body without a "categories" array, or any parse failure, lands in the
                    // catch below, so nothing is emitted and the cache stays empty.
                    val json = JsonParser.parseString(it.body()).asJsonObject.get("categories").asJsonArray
                    val categories = json.map { json ->
                        GsonUtil.getDateConvertGson().fromJson(json, FilterCategory::class.java)
                    }
                    categories.firstOrNull()?.tabSelected = true
                    // Must run before selectedByInitData, which needs selectedFilters to hold the
                    // objects from this list.
                    createSelectedFilters(categories)
                    _categories.onNext(selectedByInitData(categories))
                } catch (ignored: Exception) {

                }
            }
        )
    }

    private fun fetchPrepaymentEventCategories() {
        if (_categories.value.isNotEmpty()) {
            _categories.value.firstOrNull()?.tabSelected = true
            _categories.onNext(selectedByInitData(_categories.value))
            return
        }
        val params = hashMapOf(Pair("service", "TREATMENTS"))
        request(
            request = DataRequestService.api().getUrl("events/meta/categories", params),
            onSucceeded = {
                try {
                    val json = JsonParser.parseString(it.body()).asJsonObject.get("categories").asJsonArray
                    // Only the first top-level category that isPrepaymentEvent is used, and its
                    // null children are dropped. If none matches, an empty list is emitted, which
                    // leaves the cache empty so the next fetch requests again.
                    val categories = json.map { json ->
                        GsonUtil.getDateConvertGson().fromJson(json.toString(), FilterCategory::class.java)
                    }.find { category -> category.isPrepaymentEvent() }?.subCategories?.filterNotNull() ?: listOf<FilterCategory>()
                    categories.firstOrNull()?.tabSelected = true
                    createSelectedFilters(categories)
                    _categories.onNext(selectedByInitData(categories))
                } catch (ignored: Exception) {

                }
            }
        )
    }

    private fun fetchSideEffectReviewCategories() {
        if (_categories.value.isNotEmpty()) {
            _categories.value.firstOrNull()?.tabSelected = true
            _categories.onNext(selectedByInitData(_categories.value))
            return
        }
        request(
            request = DataRequestService.api().getUrl("side_effect_reviews/meta/categories"),
            onSucceeded = {
                try {
                    val json = JsonParser.parseString(it.body()).asJsonObject.get("categories").asJsonArray
                    // Each parent gets its re-surgery child before selections are matched, so an
                    // initial pick of that child can be found.
                    val categories = json.map { json ->
                        GsonUtil.getDateConvertGson().fromJson(json, FilterCategory::class.java).addReSurgeryCategory()
                    }
                    categories.firstOrNull()?.tabSelected = true
                    createSelectedFilters(categories)
                    _categories.onNext(selectedByInitData(categories))
                } catch (ignored: Exception) {

                }
            }
        )
    }

    /**
     * Only sets flags, never clears them, and a pick is marked only when both its parent and child
     * are found by equality. The same list instance is returned after being changed in place.
     */
    private fun selectedByInitData(categories: List<FavoriteCategory>): List<FavoriteCategory> {
        selectedFilters.mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }.forEach { item ->
            val parentCategory = categories.find { category ->
                category == item.categories.firstOrNull()
            }
            val childCategory = parentCategory?.subCategories?.find { category ->
                category == item.categories.lastOrNull()
            }
            if (parentCategory != null && childCategory != null) {
                parentCategory.isSelected = true
                childCategory.isSelected = true
            }
        }
        return categories
    }

    /**
     * Example: if parent A has picks A/B (B.isSelected false) and A/C (C.isSelected true), A
     * becomes selected. Once C is cleared, A becomes unselected. The parent is located by equality
     * or by id, but picks are matched against it by equality only.
     */
    private fun updateFirstCategorySelected(firstCategory: FavoriteCategory?) {
        _categories.value.find { category ->
            category == firstCategory || category.id == firstCategory?.id
        }?.isSelected = selectedFilters.mapNotNull { item
            ->
            item.value as? FavoriteCategory.HierarchyCategory
        }.find { item
            ->
            item.categories.firstOrNull() == firstCategory && item.categories.lastOrNull()?.isSelected == true
        } != null
    }

    /**
     * Types other than the four handled here do nothing.
     */
    fun fetchCategories() {
        when (type) {
            Type.SIDE_EFFECT_REVIEW ->
                fetchSideEffectReviewCategories()
            Type.PREPAYMENT_EVENT ->
                fetchPrepaymentEventCategories()
            Type.BEAUTY_PROBLEM_QNA, Type.BEAUTY_PROBLEM_DOCTOR ->
                fetchBeautyProblem()
            else -> {
            }
        }
    }

    fun getCategories(): Observable<List<FavoriteCategory>> {
        return _categories.asObservable()
    }

    /**
     * FilterCategory lists are passed where FavoriteCategory lists are expected, so the
     * FilterCategory check has to come first or SURGERY_RE would never be returned.
     */
    fun getFilterDataKey(category: Category?): FilterDataV6.Key? {
        return when {
            type == Type.PREPAYMENT_EVENT ->
                FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS
            type == Type.BEAUTY_PROBLEM_QNA || type == Type.BEAUTY_PROBLEM_DOCTOR ->
                FilterDataV6.Key.BEAUTY_PROBLEM
            else -> when (category) {
                is FilterCategory ->
                    FilterDataV6.Key.SURGERY_RE
                is FavoriteCategory ->
                    FilterDataV6.Key.SUB_CATEGORIES
                else -> null
            }
        }
    }

    fun getSelectedFilters(): List<FilterDataV6> {
        return selectedFilters
    }

    /**
     * Each child is cleared before its parent is recomputed, so once the loop ends every affected
     * parent is unselected. The list is emptied only afterwards, because
     * updateFirstCategorySelected reads it.
     */
    fun reset() {
        selectedFilters.mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }.forEach { item ->
            item.categories.lastOrNull()?.isSelected = false
            updateFirstCategorySelected(item.categories.firstOrNull())
        }
        selectedFilters = emptyList()
    }

    /**
     * Flags are changed without emitting, so subscribers see them only on the next emission.
     */
    fun unSelectedParentItems() {
        _categories.value.forEach { it.tabSelected = false }
    }

    fun updateCategorySelected(category: FavoriteCategory.HierarchyCategory?, isChecked: Boolean) {
        val parentId = category?.categories?.firstOrNull()?.id ?: return
        val childId = category.categories.lastOrNull()?.id ?: return
        val neededFilter = selectedFilters.find {
            // a filter that fails to compare is skipped
            try {
                it.value as? FavoriteCategory.HierarchyCategory == category ||
                        ((it.value as? FavoriteCategory.HierarchyCategory)?.categories?.firstOrNull()?.id == parentId &&
                                (it.value as? FavoriteCategory.HierarchyCategory)?.categories?.lastOrNull()?.id == childId)
            } catch (e: Exception) {
                false
            }
        } ?: return
        (neededFilter.value as? FavoriteCategory.HierarchyCategory)?.categories?.last()?.isSelected = isChecked
    }

    fun updateSelectedFilters(filter: FilterDataV6) {
        // Toggles by equality: an equal filter already present is removed, otherwise the filter is
        // appended.
        selectedFilters = if (selectedFilters.contains(filter)) {
            selectedFilters - filter
        } else {
            selectedFilters + filter
        }
        // The parent is recomputed from the picks after the toggle, so removing a parent's last
        // checked child unselects it.
        updateFirstCategorySelected(
            (filter.value as? FavoriteCategory.HierarchyCategory)?.categories?.firstOrNull()
        )
    }
}
