package app.concern.domain

import concerndomain.ConcernRepository

/**
 * The concern categories a review can name.
 */
class GetConcernCategoriesUseCase(
    private val repository: ConcernRepository
) {
    suspend operator fun invoke() = repository.getConcernCategories()
}
