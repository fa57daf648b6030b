/*
 * Declares the suspending operations behind reviews: loading categories, tags, review lists and
 * single reviews, checking category sensitivity, reading ask and coupon book data, submitting a
 * review, and toggling like and scrap.
 */
package com.pritalix.android.data.repository.review

import com.pritalix.android.data.AppServiceType
import com.pritalix.android.data.Gettable
import com.pritalix.android.data.category.FavoriteCategory
import com.pritalix.android.data.common.PagedData
import com.pritalix.android.data.common.RepoResponse
import com.pritalix.android.data.model.CouponBook
import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.data.model.review.ReviewGettable

interface ReviewRepository {
    suspend fun getReviewCategories(serviceType: AppServiceType): List<FavoriteCategory>

    // 태그 목록 불러오기
    suspend fun getReviewTags(): List<ReviewTag>

    /**
     * Wraps a CheckCategoriesResponse that says whether the given category IDs count as sensitive,
     * along with a message and a popup title.
     */
    suspend fun checkReviewCategories(categoryIds: List<String>): RepoResponse<CheckCategoriesResponse>

    /**
     * Only askId is required, because couponBookId and hackleVariation default to null.
     */
    suspend fun getAskInformation(
        askId: String,
        couponBookId: String? = null,
        hackleVariation: String? = null
    ): AskFormMeta?

    suspend fun like(review: ReviewGettable): ReviewGettable?

    suspend fun submitReview(request: SubmitReviewRequest): RepoResponse<SubmitReviewResponse>

    /**
     * Read calls return a RepoResponse, while like, unlike, scrap and unscrap return the updated
     * ReviewGettable directly, or null when the server sends none.
     */
    suspend fun getReviews(request: ReviewRequest): RepoResponse<PagedData<Gettable>>

    /**
     * The review inside the RepoResponse is itself nullable, separately from the wrapper.
     */
    suspend fun getReview(reviewId: String): RepoResponse<Gettable?>

    suspend fun unlike(review: ReviewGettable): ReviewGettable?

    suspend fun scrap(review: ReviewGettable): ReviewGettable?

    suspend fun getCouponBook(couponBookId: String): CouponBook?

    suspend fun unscrap(review: ReviewGettable): ReviewGettable?
}
