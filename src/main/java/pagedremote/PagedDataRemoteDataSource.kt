package pagedremote

import app.result.PagedData2
import app.result.Result2

/**
 * Reads one page of a list from a full URL given by the server, with extra query parameters.
 */
interface PagedDataRemoteDataSource {
    suspend fun getByUrl(url: String, params: Map<String, Any>): Result2<PagedData2<Any?>>
}
