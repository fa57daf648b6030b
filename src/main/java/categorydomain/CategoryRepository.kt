package categorydomain

import app.result.Result2

/**
 * The filter categories of the review filter.
 */
interface CategoryRepository {
    suspend fun getFilterCategories(): Result2<Any?>
}
