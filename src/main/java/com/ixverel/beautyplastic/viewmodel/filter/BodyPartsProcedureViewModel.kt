/*
 * Loads a two-level category list for a filter screen and tracks which subcategories are selected.
 * onLoadCallbacks picks the review or side-effect endpoint by type. Each parsed category may gain
 * a re-surgery entry, then has its subcategories checked against the filters given at
 * construction, and any matches are pushed into a BehaviorSubject. toggleCategory and reset then
 * change both each item's isSelected flag and the subject's list, following selectMode. Callers
 * read the list from selectedFilters or subscribe to selectedFiltersObservable.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.ui.parseJsonObject
import rx.Observable
import rx.subjects.BehaviorSubject

class BodyPartsProcedureViewModel(
    private val _type: Type,
    val selectMode: SelectMode,
    prevSelectedFilters: List<Category>
) : DataListViewModel() {
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // REVIEW_COUNSELING and WRITE_DOCTOR_QNA share the review-category endpoint.
        when (type) {
            Type.SIDE_EFFECT -> loadSideEffectCategories()
            Type.REVIEW_COUNSELING -> loadReviewCategories()
            Type.WRITE_DOCTOR_QNA -> loadReviewCategories()
        }
    }

    enum class SelectMode {
        SINGLE,
        SINGLE_NO_RESET_BUTTON,
        SINGLE_PER_CATEGORY,
        MULTI
    }

    enum class Type {
        SIDE_EFFECT,
        REVIEW_COUNSELING,
        WRITE_DOCTOR_QNA
    }

    private val initialFilters: List<Category>

    val type: Type
        get() = _type

    /**
     * The subject is built on first use and starts with an empty list, so selectedFilters holds a
     * list even before anything loads.
     */
    private val selectionSubjectHolder = lazy { createSelectionSubject() }
    private val subject: BehaviorSubject<List<Category>>
        get() = selectionSubjectHolder.value

    val selectedFilters: List<Category>
        get() = subject.value

    val selectedFiltersObservable: Observable<List<Category>>
        get() = subject.asObservable()

    init {
        initialFilters = prevSelectedFilters
    }

    private fun addReSurgeryCategory(category: ReviewCategory): ReviewCategory {
        // This runs before markSelectedCategories, so an inserted re-surgery entry is checked
        // against the previous filters like any other subcategory.
        if (!category.hasSurgeryRe) return category
        // Index 0 puts the re-surgery entry first among the subcategories.
        category.subCategories.add(0, ReviewCategory.createResurgeryCopy(category))
        return category
    }

    // Restores the previous selection on the loaded sub categories and publishes them
    private fun markSelectedCategories(category: ReviewCategory): ReviewCategory {
        category.subCategories.forEach {
            // Matching is by id alone, so every subcategory whose id appears in the previous
            // filters is restored.
            val isSelected = initialFilters.any { filter ->
                filter.id == it?.id
            }
            it?.isSelected = isSelected

            if (isSelected) {
                // The tab flag is only set here, never cleared, so one restored subcategory is
                // enough to mark the tab.
                category.isTabSelected = true
            }
        }

        // Appends to the current value, so restored selections build up across all loaded
        // categories; null entries are dropped.
        subject.onNext(subject.value + category.subCategories.filter { it != null && it.isSelected }.filterNotNull())
        return category
    }

    fun reset() {
        clearSelection()
    }

    fun toggleCategory(category: Category) {
        // category.isSelected is read as its new state, so the caller must flip it before calling.
        var prevSelections = subject.value
        when (selectMode) {
            SelectMode.MULTI -> {}
            SelectMode.SINGLE -> {
                prevSelections.forEach { item -> item.isSelected = false }
                prevSelections = emptyList()
            }

            SelectMode.SINGLE_PER_CATEGORY -> {
                // Only one selection is kept within the parent category of the toggled item
                val parentCategory = items.asSequence().filterIsInstance<ReviewCategory>().firstOrNull { reviewCategory ->
                    reviewCategory.subCategories.contains(category)
                }
                // With no parent found, nothing is removed and the toggle acts like MULTI.
                // Example: selections [A1, B1], toggling A2 under parent A clears A1, leaving
                // [B1], then [B1, A2].
                parentCategory?.subCategories?.let { subCategories ->
                    prevSelections.asSequence().filter { it in subCategories }.forEach {
                        it.isSelected = false
                        prevSelections = prevSelections - it
                    }
                }
            }

            SelectMode.SINGLE_NO_RESET_BUTTON -> {
                prevSelections.forEach { item -> item.isSelected = false }
                prevSelections = emptyList()
            }
        }
        // Example: MULTI with [X] and a newly selected Y gives [X, Y]; with Y now unselected it
        // gives [X] minus Y.
        val newSelections = when (category.isSelected) {
            true -> prevSelections + category
            else -> prevSelections - category
        }
        subject.onNext(newSelections)
    }

    private fun loadReviewCategories() {
        request(
            ApiFactory.apiService.getUrl("reviews/concern/meta/categories"),
            successHandler = { response ->
                try {
                    // An empty body or a body that does not parse as a JSON object ends the
                    // handler without appending anything.
                    val body = response.body() ?: return@request
                    val responseJson = body.parseJsonObject() ?: return@request
                    // A missing or non-array "categories" value throws, and the empty catch then
                    // leaves the list unchanged.
                    val categoryItems = responseJson["categories"].asJsonArray
                    val reviewCategories = categoryItems.map {
                        (GsonUtils.getGson().fromJson(it, ReviewCategory::class.java))
                            .let(::addReSurgeryCategory)
                            .let(::markSelectedCategories)
                    }.filter { it.id != "0" }
                    appendData(reviewCategories.toMutableList())
                } catch (e: Exception) {
                }
            }
        )
    }

    private fun loadSideEffectCategories() {
        request(
            ApiFactory.apiService.getUrl("side_effect_reviews/meta/categories"),
            successHandler = { response ->
                try {
                    val body = response.body() ?: return@request
                    val responseJson = body.parseJsonObject() ?: return@request
                    val categoryItems = responseJson["categories"].asJsonArray
                    val reviewCategories = categoryItems.map {
                        (GsonUtils.getGson().fromJson(it, ReviewCategory::class.java))
                            .let(::addReSurgeryCategory)
                            .let(::markSelectedCategories)
                    }
                    // Unlike the review list, no category is filtered out here.
                    appendData(reviewCategories.toMutableList())
                } catch (e: Exception) {
                }
            }
        )
    }

    private fun clearSelection() {
        // The items are unflagged before the empty list is emitted, because the same objects are
        // shared with the loaded list.
        subject.value.forEach { item -> item.isSelected = false }
        subject.onNext(emptyList())
    }

    companion object {
        private fun createSelectionSubject() = BehaviorSubject.create<List<Category>>(emptyList())
    }
}
