package com.pritalix.android.review.write.usecase

import com.pritalix.android.data.repository.review.ReviewRepository
import com.pritalix.android.review.write.model.AskedReviewModel

/**
 * Usecase for retrieving information of an “ask” for a review
 */
class GetAskInformationUseCase(
    private val reviewRepository: ReviewRepository,
) {
    /**
     * Fetch ask information and coupon-book details by ID
     * @param askId Ask identifier
     * @param couponBookId Optional coupon-book identifier
     * @return AskedReviewModel or null if the repository returns no ask information
     */
    suspend operator fun invoke(
        askId: String,
        couponBookId: String?,
        hackleVariation: String?,
    ): AskedReviewModel? {
        // Missing ask information returns null at once, before any coupon book lookup is made.
        val askedReview = reviewRepository.getAskInformation(
            askId = askId,
            couponBookId = couponBookId,
            hackleVariation = hackleVariation,
        ) ?: return null

        // A null or empty couponBookId skips the second repository call; a coupon book that is not
        // found also leaves the name null.
        val couponBookName = if (!couponBookId.isNullOrEmpty()) {
            reviewRepository.getCouponBook(couponBookId)?.name
        } else {
            null
        }

        // The coupon book's name becomes eventOptionName; the other fields are copied under the
        // same names.
        return AskedReviewModel(
            type = askedReview.type,
            askType = askedReview.askType,
            eventId = askedReview.eventId,
            askId = askedReview.askId,
            hospitalId = askedReview.hospitalId,
            doctorId = askedReview.doctorId,
            name = askedReview.name,
            hospitalName = askedReview.hospitalName,
            askedAt = askedReview.askedAt,
            region = askedReview.region,
            image = askedReview.image,
            price = askedReview.price,
            mainCategoryId = askedReview.mainCategoryId,
            midCategoryId = askedReview.midCategoryId,
            subCategoryId = askedReview.subCategoryId,
            categoryName = askedReview.categoryName,
            eventOptionName = couponBookName,
            categoryDepth1 = askedReview.categoryDepth1,
            categoryDepth2 = askedReview.categoryDepth2,
            categoryDepth3 = askedReview.categoryDepth3,
            categoryDepth4 = askedReview.categoryDepth4,
            eventFcfsReviewPoint = askedReview.eventFcfsReviewPoint,
            reviewWriteTooltip = askedReview.reviewWriteTooltip,
        )
    }
}
