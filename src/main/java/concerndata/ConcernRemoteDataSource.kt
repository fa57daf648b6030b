package concerndata

import app.result.Result2

/**
 * The concern categories a review can name, read from the server.
 */
interface ConcernRemoteDataSource {
    suspend fun getConcernCategories(): Result2<Any?>
}
