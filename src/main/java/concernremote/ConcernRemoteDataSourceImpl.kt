package concernremote

import app.remote.api.ReviewApiService
import app.result.Result2
import concerndata.ConcernRemoteDataSource

class ConcernRemoteDataSourceImpl(
    private val apiService: ReviewApiService
) : ConcernRemoteDataSource {
    /**
     * A thrown exception is returned as a failure; a reply without data succeeds with null.
     */
    override suspend fun getConcernCategories(): Result2<Any?> = try {
        Result2.success(apiService.getConcernCategoryMeta().data)
    } catch (e: Exception) {
        Result2.failure(e)
    }
}
