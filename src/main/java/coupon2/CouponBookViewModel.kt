/*
 * Holds a coupon book repository; it defines no members yet.
 */
package coupon2

import repository.DataRepository

class CouponBookViewModel(
    private val couponBookRepository: DataRepository
) {
}
