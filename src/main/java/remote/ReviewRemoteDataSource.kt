package remote

import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import app.entity.ReviewSummaryEntity
import app.entity.SubmitReviewParam
import app.result.PagedData2
import app.result.Result2
import app.review.model.ReviewDetail
import com.pritalix.android.data.model.comment.Comment

/** The server calls for reviews: the detail, its comments, likes and scraps, and writing one. */
interface ReviewRemoteDataSource {
    suspend fun getReview(reviewId: String): Result2<ReviewDetail>

    suspend fun getComments(contentId: String, params: CommentListQuery): Result2<PagedData2<Comment>>

    suspend fun postComment(contentId: String, params: PostCommentRequest): Result2<Comment>

    suspend fun getBestReviews(reviewId: String): Result2<String>

    suspend fun likeReview(reviewId: String): Result2<ReviewSummaryEntity?>

    suspend fun unlikeReview(reviewId: String): Result2<ReviewSummaryEntity?>

    suspend fun scrapReview(reviewId: String): Result2<ReviewSummaryEntity?>

    suspend fun unscrapReview(reviewId: String): Result2<ReviewSummaryEntity?>

    suspend fun submitReview(param: SubmitReviewParam): Result2<String>
}
