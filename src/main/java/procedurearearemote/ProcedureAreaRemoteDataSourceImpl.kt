package procedurearearemote

import app.remote.api.ReviewApiService
import app.result.Result2
import procedureareadata.ProcedureAreaRemoteDataSource

class ProcedureAreaRemoteDataSourceImpl(
    private val apiService: ReviewApiService
) : ProcedureAreaRemoteDataSource {
    /**
     * A thrown exception is returned as a failure; a reply without data succeeds with null.
     */
    override suspend fun getProcedureAreas(service: String): Result2<Any?> = try {
        Result2.success(apiService.getReviewCategoryMeta(service).data)
    } catch (e: Exception) {
        Result2.failure(e)
    }
}
