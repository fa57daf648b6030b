package remote

import app.comment2.CommentEntity
import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import app.entity.ReviewSummaryEntity
import app.entity.SubmitReviewParam
import app.result.PagedData2
import app.result.Result2
import app.entity.ReviewEntity
import review.response.BestReviewsSectionResponse
import review.response.SubmitReviewData

/**
 * A review and its comments on the server, and the user's actions on it. The like and scrap calls
 * answer the review's new counts, or null when the reply carries none.
 */
interface ReviewRemoteDataSource {
    suspend fun getReview(reviewId: String): Result2<ReviewEntity>

    suspend fun getComments(contentId: String, params: CommentListQuery): Result2<PagedData2<CommentEntity>>

    suspend fun postComment(contentId: String, params: PostCommentRequest): Result2<CommentEntity>

    /**
     * The type of the best-reviews section shown under the review.
     */
    suspend fun getBestReviews(reviewId: String): Result2<BestReviewsSectionResponse?>

    suspend fun likeReview(reviewId: String): Result2<ReviewSummaryEntity?>

    suspend fun unlikeReview(reviewId: String): Result2<ReviewSummaryEntity?>

    suspend fun scrapReview(reviewId: String): Result2<ReviewSummaryEntity?>

    suspend fun unscrapReview(reviewId: String): Result2<ReviewSummaryEntity?>

    /**
     * Answers the id of the review created.
     */
    suspend fun submitReview(param: SubmitReviewParam): Result2<SubmitReviewData>
}
