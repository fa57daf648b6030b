/*
 * Passes the concern-category request straight to the remote data source and returns its Result2
 * unchanged.
 */
package concernrepository

import app.result.Result2
import concerndata.ConcernRemoteDataSource
import concerndomain.ConcernRepository

class ConcernRepositoryImpl(
    private val remoteDataSource: ConcernRemoteDataSource
) : ConcernRepository {
    override suspend fun getConcernCategories(): Result2<Any?> = remoteDataSource.getConcernCategories()
}
