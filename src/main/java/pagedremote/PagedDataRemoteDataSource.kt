package pagedremote

import app.result.Result2

/** Reads one page of any list by its URL; a Success holds a PagedData2 of the records' domain models. */
interface PagedDataRemoteDataSource {
    suspend fun getByUrl(url: String, params: Map<String, Any>): Result2
}
