package categorydata

import app.result.Result2

/**
 * The filter categories of the review filter, read from the server.
 */
interface CategoryRemoteDataSource {
    suspend fun getFilterCategories(): Result2<Any?>
}
