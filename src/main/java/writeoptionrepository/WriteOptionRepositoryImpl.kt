/*
 * Answers coupon book requests by passing them straight to the remote data source, so its
 * successes and failures come back unchanged.
 */
package writeoptionrepository

import app.result.Result2
import writeoptiondata.WriteOptionRemoteDataSource
import writeoptiondomain.WriteOptionRepository

class WriteOptionRepositoryImpl(
    private val remoteDataSource: WriteOptionRemoteDataSource
) : WriteOptionRepository {
    override suspend fun getCouponBook(couponBookId: String): Result2<Any?> = remoteDataSource.getCouponBook(couponBookId)
}
