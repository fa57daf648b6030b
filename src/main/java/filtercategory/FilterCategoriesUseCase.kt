package filtercategory

import procedureareadomain.ProcedureAreaRepository

/**
 * The procedure areas a review of the given service can name.
 */
class FilterCategoriesUseCase(
    private val repository: ProcedureAreaRepository
) {
    suspend operator fun invoke(service: String) = repository.getProcedureAreas(service)
}
