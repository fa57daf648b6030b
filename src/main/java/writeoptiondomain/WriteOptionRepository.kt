package writeoptiondomain

import app.result.Result2

/**
 * The write options of a review: the coupon book of the event.
 */
interface WriteOptionRepository {
    suspend fun getCouponBook(couponBookId: String): Result2<Any?>
}
