/*
 * Loads a category tree, keeps only the children of one root chosen by service type, and exposes
 * them with a selected index per level as a StateFlow of UiState. The init coroutine loads first,
 * then applies the optional target id against the loaded list, then reloads each time
 * AppServiceType.filteredFlow emits. Indices are merged into the existing map, and UiState
 * resolves them into categories on each read.
 */
package com.ixverel.beautyplastic.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.CategoryLevel
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.category.CategoryTreeOps

class CategoryViewModel(
    moveToCategoryId: String? = null,
    private val serviceType: AppServiceType.Type,
    private val getCategoryUseCase: CategoryTreeOps
) : MemoViewModel() {

    companion object {
        /**
         * Builds a factory so the constructor arguments, including the id to jump to, can be
         * passed through ViewModelProvider.
         */
        fun made(
            useCase: CategoryTreeOps,
            serviceType: AppServiceType.Type,
            moveToCategoryId: String? = null
        ): ViewModelProvider.Factory {
            return viewModelFactory {
                addInitializer(CategoryViewModel::class) {
                    CategoryViewModel(
                        moveToCategoryId = moveToCategoryId,
                        serviceType = serviceType,
                        getCategoryUseCase = useCase
                    )
                }
            }
        }
    }

    data class UiState(
        val categories: List<FavoriteCategory> = emptyList(),
        val isLoaded: Boolean = false,
        val selectedIndices: Map<CategoryLevel, Int> = mapOf(
            CategoryLevel.PRIMARY to 0,
            CategoryLevel.SECONDARY to 0,
            CategoryLevel.TERTIARY to 0
        )
    ) {

        data class SelectedCategories(
            val primary: FavoriteCategory? = null,
            val secondary: FavoriteCategory? = null,
            val tertiary: FavoriteCategory? = null
        ) {
            val deepest: FavoriteCategory? get() = tertiary ?: secondary ?: primary

            // The levels under the names the screens read them by
            val first: FavoriteCategory? get() = primary
            val second: FavoriteCategory? get() = secondary
            val third: FavoriteCategory? get() = tertiary
        }

        val selectedCategories: SelectedCategories get() {
            // An index past the end of a list yields null rather than throwing, and that also
            // leaves the deeper levels null.
            val primary = categories.getOrNull(selectedIndices[CategoryLevel.PRIMARY] ?: 0)
            // A level without children leaves the deeper levels unselected
            val secondary = (primary?.subCategories ?: emptyList()).takeIf { it.isNotEmpty() }
                ?.getOrNull(selectedIndices[CategoryLevel.SECONDARY] ?: 0)
            val tertiary = (secondary?.subCategories ?: emptyList()).takeIf { it.isNotEmpty() }
                ?.getOrNull(selectedIndices[CategoryLevel.TERTIARY] ?: 0)
            return SelectedCategories(primary, secondary, tertiary)
        }
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            fetchCategories()
            // Runs after the first fetch finishes, because the path is searched in the loaded
            // categories; after a failed fetch the list is empty and nothing is selected.
            selectCategory(moveToCategoryId)
            observeFavoriteCategoriesChanged()
        }
    }

    private fun observeFavoriteCategoriesChanged() {
        AppServiceType.filteredFlow.onEach { fetchCategories() }.launchIn(viewModelScope)
    }

    suspend fun fetchCategories(): Result<List<FavoriteCategory>> {
        return runCatching {
            getCategoryUseCase.loadCategories().orEmpty()
        }.onSuccess { categoriesList ->
            // Only the children of the service type's root category are shown
            val targetId = when (serviceType) {
                AppServiceType.Type.SURGERY -> "1010000"
                else -> "1020000"
            }
            // If no root has that id, the shown list becomes empty but the state is still marked
            // loaded.
            val targetCategories = categoriesList.find { it.id == targetId }
            _uiState.update { currentState ->
                currentState.copy(
                    categories = targetCategories?.subCategories?.filterNotNull() ?: emptyList(),
                    isLoaded = true
                )
            }
        }.onFailure {
            // A failed load keeps the previous categories and only marks loading as finished.
            _uiState.update { currentState ->
                currentState.copy(
                    isLoaded = true
                )
            }
        }
    }

    fun selectCategory(categoryId: String?) {
        if(categoryId.isNullOrEmpty()) return
        val initPosIndexes = _uiState.value.categories.findCategoryInitIndices(categoryId)
        initPosIndexes?.let { indexes ->
            _uiState.update { currentState ->
                currentState.copy(selectedIndices = currentState.selectedIndices + indexes)
            }
        }
    }

    fun updateSelectedIndices(newIndices: Map<CategoryLevel, Int>) {
        // Entries in newIndices replace only their own levels, and the other levels keep their old
        // indices.
        _uiState.update { currentState ->
            currentState.copy(selectedIndices = currentState.selectedIndices + newIndices)
        }
    }

    private fun List<FavoriteCategory>.findCategoryInitIndices(
        id: String,
        level: CategoryLevel = CategoryLevel.PRIMARY,
    ): Map<CategoryLevel, Int>? {
        // Depth-first search for the index at each level on the path to id, with every deeper
        // level set to 0. For example, if id is child 2 of top item 1, the top level maps to 1,
        // the next level to 2 and deeper levels to 0. At the top level, prepayment categories are
        // skipped unless they are the target, so their subtrees are never searched.
        this.forEachIndexed { index, category ->
            if (level == CategoryLevel.PRIMARY &&
                id != category.id &&
                category.isPrepaymentCategory
            ) return@forEachIndexed
            if (category.id == id) {
                val rest = CategoryLevel.entries
                    .filter { it.ordinal > level.ordinal }
                    .associateWith { 0 }
                return mapOf(level to index) + rest
            }
            // The search does not descend past the last level, so matches deeper than that are not
            // found.
            CategoryLevel.entries.getOrNull(level.ordinal + 1)?.also { nextLevel ->
                category.subCategories?.filterNotNull()?.findCategoryInitIndices(id, nextLevel)?.also {
                    // The first match wins: the non-local return ends the whole search, with this
                    // item's index put before the child path.
                    return mapOf(level to index) + it
                }
            }
        }
        return null
    }
}
