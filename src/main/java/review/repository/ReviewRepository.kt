package review.repository

import app.result.PagedData2
import app.result.Result2
import app.comment.params.CommentEditParams
import comment2.CommentModel
import params.CommentUpdateParams
import review.CommentInput
import review.BestReviewsSection
import review.Review
import review.SubmitReview as SubmitReviewModel
import review.SubmitReviewParam

/**
 * A review, its comments and the user's actions on it. The like and scrap calls answer the model
 * with its new counts and flags.
 */
interface ReviewRepository {
    suspend fun getReview(reviewId: String): Result2<Review>

    suspend fun getBestReviews(reviewId: String): Result2<BestReviewsSection?>

    suspend fun likeReview(model: CommentInput): Result2<CommentInput>

    suspend fun unlikeReview(model: CommentInput): Result2<CommentInput>

    suspend fun scrapReview(model: CommentInput): Result2<CommentInput>

    suspend fun unscrapReview(model: CommentInput): Result2<CommentInput>

    suspend fun getComments(contentId: String, params: CommentUpdateParams): Result2<PagedData2<CommentModel>>

    suspend fun postComment(contentId: String, params: CommentEditParams): Result2<CommentModel>

    suspend fun submitReview(param: SubmitReviewParam): Result2<SubmitReviewModel>
}
