package app.filter.domain

import categorydomain.CategoryRepository

/**
 * The category tree of the review filter.
 */
class GetFilterCategoryTreeUseCase(
    private val repository: CategoryRepository
) {
    suspend operator fun invoke() = repository.getFilterCategories()
}
