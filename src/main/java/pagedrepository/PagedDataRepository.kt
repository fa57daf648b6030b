package pagedrepository

import app.result.PagedData2
import app.result.Result2
import review.CommentInput
import request.ApiRequest

/**
 * Loads the page at a server-given URL, with the request turned into query parameters.
 */
interface PagedDataRepository {
    suspend fun getByUrl(url: String, params: ApiRequest): Result2<PagedData2<CommentInput>>
}
