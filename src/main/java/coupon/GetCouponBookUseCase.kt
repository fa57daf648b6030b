package coupon

import writeoptiondomain.WriteOptionRepository

/**
 * The coupon book of an event, offered when writing its review.
 */
class GetCouponBookUseCase(
    private val repository: WriteOptionRepository
) {
    suspend operator fun invoke(couponBookId: String) = repository.getCouponBook(couponBookId)
}
