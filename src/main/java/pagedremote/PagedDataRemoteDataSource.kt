package pagedremote

import app.result.PagedData2
import app.result.Result2

/** Reads one page of any list by its URL; the items are the domain models of the records. */
interface PagedDataRemoteDataSource {
    suspend fun getByUrl(url: String, params: Map<String, Any>): Result2<PagedData2<Any?>>
}
