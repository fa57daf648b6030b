package concerndomain

import app.result.Result2

/**
 * The concern categories a review can name.
 */
interface ConcernRepository {
    suspend fun getConcernCategories(): Result2<Any?>
}
