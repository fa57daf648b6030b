package remote

import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import app.entity.SubmitReviewParam
import app.result.Result2

/**
 * The server calls for reviews: the detail, its comments, likes and scraps, and writing one. A
 * Success holds the review detail, a PagedData2 of comments, the new comment, or the updated review
 * summary.
 */
interface ReviewRemoteDataSource {
    suspend fun getReview(reviewId: String): Result2

    suspend fun getComments(contentId: String, params: CommentListQuery): Result2

    suspend fun postComment(contentId: String, params: PostCommentRequest): Result2

    suspend fun getBestReviews(reviewId: String): Result2

    suspend fun likeReview(reviewId: String): Result2

    suspend fun unlikeReview(reviewId: String): Result2

    suspend fun scrapReview(reviewId: String): Result2

    suspend fun unscrapReview(reviewId: String): Result2

    suspend fun submitReview(param: SubmitReviewParam): Result2
}
