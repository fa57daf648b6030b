package categoryremote

import app.remote.api.ReviewApiService
import app.result.Result2
import categorydata.CategoryRemoteDataSource

class CategoryRemoteDataSourceImpl(
    private val apiService: ReviewApiService
) : CategoryRemoteDataSource {
    /**
     * A thrown exception is returned as a failure; a reply without data succeeds with null.
     */
    override suspend fun getFilterCategories(): Result2<Any?> = try {
        Result2.success(apiService.getFilterCategories().data)
    } catch (e: Exception) {
        Result2.failure(e)
    }
}
