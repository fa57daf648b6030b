/*
 * Loads body-part filter categories for one procedure type, caches them in a BehaviorSubject and
 * tracks which parent/child pairs the user has picked as filters. loadCategories either replays
 * the cached list or fetches it from a type-specific endpoint. A callback parses the JSON,
 * rebuilds selectedFilters against the fresh objects, flags selected categories and emits the list
 * to observeCategories subscribers. The user actions then change selectedFilters and the
 * isSelected flags on the cached category objects in place, without emitting again.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import app.ui.CollectionUtils
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import retrofit2.Call
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

class BodyPartsFilterViewModel(
    private val procedureType: FilterType.BodyPartsProcedure.Type?,
    private val categoryId: String?,
    private val initSelectedFilters: List<FilterDataV6>,
) : ActionViewModel() {

    /**
     * Stays empty until a category response arrives, even though initSelectedFilters is given at
     * construction; rebuildSelectedFilters then replaces the whole list.
     */
    var selectedFilters: List<FilterDataV6> = emptyList()
        private set

    // ==================== Data Transformations ====================

    private val categorySubject = createCategorySubject()

    /**
     * The empty seed is what the loaders read as "not loaded yet", so the first subscriber gets an
     * empty list before any data.
     */
    private fun createCategorySubject(): BehaviorSubject<List<FavoriteCategory>> {
        return BehaviorSubject.create(emptyList())
    }

    private fun getCategorySubject(): BehaviorSubject<List<FavoriteCategory>> {
        return categorySubject
    }

    /**
     * Mutates and returns the same object; for a surgery-re category with sub-categories [A, B]
     * the list becomes [All, A, B], and a null sub-category list is left alone.
     */
    private fun prependAllOption(category: FilterCategory): FilterCategory {
        if (category.isSurgeryRe) {
            category.subCategories?.add(0, FilterCategory.createAllOption(category))
        }
        return category
    }

    /**
     * Maps each initial hierarchy onto the loaded objects by id: parent by the hierarchy's first
     * id, child by its last id. Any filter whose parent, child or key cannot be found is dropped,
     * so later == checks in markSelectedCategories and updateParentSelection compare against these
     * same loaded objects.
     */
    private fun rebuildSelectedFilters(categories: List<FavoriteCategory>) {
        selectedFilters = initSelectedFilters.mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }.mapNotNull { hierarchy ->
            val parent = categories.find { it.id == hierarchy.categories.firstOrNull()?.id } ?: return@mapNotNull null
            val child = parent.subCategories?.find { it?.id == hierarchy.categories.lastOrNull()?.id } ?: return@mapNotNull null
            val filterKey = resolveFilterKey(child) ?: return@mapNotNull null
            FilterDataV6(filterKey, FavoriteCategory.HierarchyCategory(parent, child), child.name ?: "")
        }
    }

    // ==================== Category Loading ====================

    fun loadCategories() {
        // Procedure types not listed here load nothing, and the subject keeps its empty list.
        when (procedureType) {
            FilterType.BodyPartsProcedure.Type.SIDE_EFFECT_REVIEW -> loadSideEffectCategories()
            FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT -> loadEventCategories()
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA,
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_DOCTOR -> loadConcernCategories()
            else -> { /* no-op */ }
        }
    }

    private fun loadSideEffectCategories() {
        // When categories are already cached, no request is made; the first tab is re-flagged and
        // the same list is emitted again.
        if (getCategorySubject().value.isNotEmpty()) {
            getCategorySubject().value.firstOrNull()?.isTabSelected = true
            getCategorySubject().onNext(markSelectedCategories(getCategorySubject().value))
            return
        }

        val observable = ApiFactory.getApiService().getUrl(
            "side_effect_reviews/meta/categories")
        request(
            api = observable,
            successHandler = { onSideEffectCategoriesLoaded(it) },
            showLoading = false)
    }

    private fun loadEventCategories() {
        if (getCategorySubject().value.isNotEmpty()) {
            getCategorySubject().value.firstOrNull()?.isTabSelected = true
            getCategorySubject().onNext(markSelectedCategories(getCategorySubject().value))
            return
        }

        val params = hashMapOf("service" to "TREATMENTS")
        val observable = ApiFactory.getApiService().getUrlWithParams("events/meta/categories", HashMap<String, Any>(params))
        request(
            api = observable,
            successHandler = { onEventCategoriesLoaded(it) },
            showLoading = false)
    }

    private fun loadConcernCategories() {
        if (getCategorySubject().value.isNotEmpty()) {
            getCategorySubject().value.firstOrNull()?.isTabSelected = true
            getCategorySubject().onNext(markSelectedCategories(getCategorySubject().value))
            return
        }

        // A null categoryId is removed, so the request then carries no category_id parameter.
        val params = CollectionUtils.removeNullValues(hashMapOf("category_id" to categoryId))

        // BEAUTY_PROBLEM_DOCTOR ignores params and requests its endpoint with no query.
        val observable: Call<String>? = when (procedureType) {
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA ->
                ApiFactory.getApiService().getUrlWithParams("talks/qna/concern/meta/categories", ProxyRetrofitQueryMap(params))
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_DOCTOR ->
                ApiFactory.getApiService().getUrl("search_doctors/concern/meta/categories")
            else -> null
        }

        if (observable != null) {
            request(
                api = observable,
                successHandler = { onConcernCategoriesLoaded(it) },
                showLoading = false)
        }
    }

    // ==================== Category Callbacks ====================

    private fun onSideEffectCategoriesLoaded(response: Response<String>) {
        // A null body, non-object JSON or a missing "categories" array throws before anything is
        // emitted; the exception is swallowed, so the subject and selectedFilters stay unchanged.
        try {
            val body = response.body()
            val root = JsonParser.parseString(body).asJsonObject
            val array = root.get("categories").asJsonArray
            val categories: MutableList<FilterCategory> = mutableListOf()
            for (element in array) {
                val category = GsonUtils.getGson().fromJson(element, FilterCategory::class.java)
                categories.add(prependAllOption(category))
            }
            val first = categories.firstOrNull()
            first?.isTabSelected = true
            // Must come before markSelectedCategories, which reads selectedFilters to set the
            // isSelected flags.
            rebuildSelectedFilters(categories)
            getCategorySubject().onNext(markSelectedCategories(categories))
        } catch (e: Exception) {
            // Malformed responses are ignored
        }
    }

    private fun onEventCategoriesLoaded(response: Response<String>) {
        try {
            val body = response.body()
            val root = JsonParser.parseString(body).asJsonObject
            val array = root.get("categories").asJsonArray
            val allCategories: MutableList<FilterCategory> = mutableListOf()
            for (element in array) {
                // Unlike the other callbacks, no "all" option is prepended here.
                allCategories.add(GsonUtils.getGson().fromJson(element.toString(), FilterCategory::class.java))
            }
            // Only the first category flagged as a prepayment event is used; its non-null
            // sub-categories become the top-level list. If no category is flagged, an empty list
            // is emitted.
            val eventCategory = allCategories.find { it.isPrepaymentEventCategory }
            val subCategories = eventCategory?.subCategories?.filterNotNull() ?: emptyList()
            val first = subCategories.firstOrNull()
            first?.isTabSelected = true
            rebuildSelectedFilters(subCategories)
            getCategorySubject().onNext(markSelectedCategories(subCategories))
        } catch (e: Exception) {
            // Malformed responses are ignored
        }
    }

    private fun onConcernCategoriesLoaded(response: Response<String>) {
        try {
            val body = response.body()
            val root = JsonParser.parseString(body).asJsonObject
            val array = root.get("categories").asJsonArray
            val categories: MutableList<FilterCategory> = mutableListOf()
            for (element in array) {
                categories.add(GsonUtils.getGson().fromJson(element, FilterCategory::class.java))
            }
            val first = categories.firstOrNull()
            first?.isTabSelected = true
            rebuildSelectedFilters(categories)
            getCategorySubject().onNext(markSelectedCategories(categories))
        } catch (e: Exception) {
            // Malformed responses are ignored
        }
    }

    // ==================== Observation ====================

    fun observeCategories(): Observable<List<FavoriteCategory>> {
        return getCategorySubject().asObservable()
    }

    /**
     * Picks the filter key for a category depending on the procedure type.
     */
    fun resolveFilterKey(category: Category?): FilterDataV6.Key? {
        // The procedure type takes priority, and only the remaining types look at the category's
        // runtime type. FilterCategory is checked before FavoriteCategory, so a FilterCategory
        // gets SURGERY_RE.
        return when (procedureType) {
            FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT -> FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA,
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_DOCTOR -> FilterDataV6.Key.BEAUTY_PROBLEM
            else -> when (category) {
                is FilterCategory -> FilterDataV6.Key.SURGERY_RE
                is FavoriteCategory -> FilterDataV6.Key.SUB_CATEGORIES
                else -> null
            }
        }
    }

    // ==================== Selection Logic ====================

    /**
     * Marks the category matching [firstCategory] as selected if any selected filter under it
     * has a selected sub-category.
     */
    private fun updateParentSelection(firstCategory: FavoriteCategory?) {
        // Matches by equality or by id, so a hierarchy built from other instances still finds the
        // cached parent.
        val symptomCategory = getCategorySubject().value
            .firstOrNull { it == firstCategory || it.id == firstCategory?.id }
        // The parent stays selected while at least one selected filter has this exact parent
        // object first and a selected child last. For example, with children X (selected) and Y
        // (cleared), the parent stays true.
        symptomCategory?.isSelected =
            selectedFilters.asSequence().mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }
                .any { it.categories.firstOrNull() == firstCategory && it.categories.lastOrNull()?.isSelected == true }
    }

    /**
     * Marks parent/child categories as selected based on [selectedFilters].
     */
    private fun markSelectedCategories(favoriteCategories: List<FavoriteCategory>): List<FavoriteCategory> {
        // Only sets flags to true and never clears them; clearing is done by setHierarchySelected,
        // updateParentSelection and reset.
        selectedFilters.asSequence().mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }.forEach { hierarchy ->
            val firstCategory = favoriteCategories.firstOrNull { it == hierarchy.categories.firstOrNull() }
            val symptomCategories = firstCategory?.subCategories
            if (firstCategory != null && symptomCategories != null) {
                symptomCategories.firstOrNull { it == hierarchy.categories.lastOrNull() }?.let {
                    firstCategory.isSelected = true
                    it.isSelected = true
                }
            }
        }
        return favoriteCategories
    }

    // ==================== User Actions ====================

    fun clearCategorySelection() {
        // Changes the cached objects in place without emitting; the next loadCategories call
        // re-flags the first tab.
        getCategorySubject().value.forEach { it.isTabSelected = false }
    }

    /**
     * Applies [selected] to the sub-category of the selected filter that matches [hierarchyValue],
     * either as the same hierarchy or by its parent and child ids.
     */
    fun setHierarchySelected(hierarchyValue: FavoriteCategory.HierarchyCategory?, selected: Boolean) {
        // Returns quietly unless the hierarchy has both a first and a last category id.
        hierarchyValue ?: return
        val firstId = hierarchyValue.categories.firstOrNull()?.id ?: return
        val lastId = hierarchyValue.categories.lastOrNull()?.id ?: return

        // The first selected filter wins, whether it matches the same hierarchy or shares its
        // first and last ids. An exception while comparing counts as no match.
        val foundSelection = selectedFilters.firstOrNull {
            try {
                val h = it.value as? FavoriteCategory.HierarchyCategory ?: return@firstOrNull false
                h == hierarchyValue ||
                    (h.categories?.firstOrNull()?.id == firstId &&
                        h.categories.lastOrNull()?.id == lastId)
            } catch (e: Exception) {
                false
            }
        }
        val foundHierarchy = foundSelection?.value as? FavoriteCategory.HierarchyCategory ?: return
        // last() cannot hit an empty list here, because a match shares the non-empty first and
        // last ids of hierarchyValue. Only the child flag changes; the parent flag is left to
        // updateParentSelection.
        foundHierarchy.categories.last()?.isSelected = selected
    }

    /**
     * Adds or removes a filter from [selectedFilters] based on current membership.
     */
    fun removeFilter(filter: FilterDataV6) {
        // Despite the name, this toggles: a filter already present is removed (first equal
        // occurrence) and an absent one is appended.
        selectedFilters = if (filter in selectedFilters) {
            selectedFilters - filter
        } else {
            selectedFilters + filter
        }
        val firstCategory = (filter.value as? FavoriteCategory.HierarchyCategory)?.categories?.firstOrNull()
        // Recomputes the parent flag from the child flags on the filters now in the list.
        updateParentSelection(firstCategory)
    }

    fun reset() {
        // Clears the children one by one while selectedFilters still holds them all. A parent with
        // two selected children stays selected after the first pass and is cleared after the
        // second.
        selectedFilters.asSequence().mapNotNull { it.value as? FavoriteCategory.HierarchyCategory }.forEach {
            it.categories.lastOrNull()?.isSelected = false
            updateParentSelection(it.categories.firstOrNull())
        }
        // Emptied only after the loop, because updateParentSelection reads selectedFilters during
        // it.
        selectedFilters = emptyList()
    }
}
