/*
 * Passes filter-category requests straight to the remote data source, returning its success or
 * failure unchanged, with no caching.
 */
package categoryrepository

import app.result.Result2
import categorydata.CategoryRemoteDataSource
import categorydomain.CategoryRepository

class CategoryRepositoryImpl(
    private val remoteDataSource: CategoryRemoteDataSource
) : CategoryRepository {
    override suspend fun getFilterCategories(): Result2<Any?> = remoteDataSource.getFilterCategories()
}
