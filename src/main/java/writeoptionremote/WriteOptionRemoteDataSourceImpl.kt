package writeoptionremote

import app.remote.api.ReviewApiService
import app.result.Result2
import writeoptiondata.WriteOptionRemoteDataSource

class WriteOptionRemoteDataSourceImpl(
    private val apiService: ReviewApiService
) : WriteOptionRemoteDataSource {
    /**
     * A thrown exception is returned as a failure; a reply without data succeeds with null.
     */
    override suspend fun getCouponBook(couponBookId: String): Result2<Any?> = try {
        Result2.success(apiService.getCouponBook(couponBookId).data)
    } catch (e: Exception) {
        Result2.failure(e)
    }
}
