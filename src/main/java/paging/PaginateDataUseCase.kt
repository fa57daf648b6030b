package paging

import pagedrepository.PagedDataRepository
import request.ApiRequest

/**
 * The page at a URL the server gave for the next or previous page.
 */
class PaginateDataUseCase(
    private val repository: PagedDataRepository
) {
    suspend operator fun invoke(url: String, params: ApiRequest) = repository.getByUrl(url, params)
}
