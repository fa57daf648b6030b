package writeoptiondata

import app.result.Result2

/**
 * The write options of a review: the coupon book of the event, read from the server.
 */
interface WriteOptionRemoteDataSource {
    suspend fun getCouponBook(couponBookId: String): Result2<Any?>
}
