package coupon

import com.pritalix.android.data.repository.review.ReviewRepository

class CouponReviewLoader(
    private val reviewRepository: ReviewRepository
) {

    /**
     * 쿠폰 후기를 로드한다.
     *
     * @param couponBookId 쿠폰 아이디
     */
    suspend fun loadReviews(couponBookId: String) =
        reviewRepository.getCouponBook(couponBookId)

}
