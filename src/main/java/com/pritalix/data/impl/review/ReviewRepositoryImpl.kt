/*
 * Turns remote review and comment calls into domain results for the review screens. Each public
 * method calls remoteDataSource once, at most. A failure is passed back unchanged, and successful
 * data is mapped with toModel (and toDetail for comments). The like and scrap methods first take
 * the id from the input model through extractModelId. If the server returns a model they use it;
 * otherwise they adjust the counts and flags on a copy of the input.
 */
package com.pritalix.data.impl.review

import comment2.CommentModel
import comment2.toDetail
import app.comment.params.CommentEditParams
import params.CommentUpdateParams
import app.comment2.toCommentModel
import app.comment2.toPostCommentRequest
import commentremote.CommentRemoteDataSource
import datasource.ContentRepository
import app.entity.toParam
import review.CommentInput
import remote.ReviewRemoteDataSource
import review.repository.ReviewRepository
import app.result.PagedData2 as PagedData
import app.result.Result2 as Result
import app.result.Result2.Companion.success
import review.BestReviewsSection
import review.Review
import review.ReviewSummary
import review.SubmitReview as SubmitReviewModel
import review.SubmitReviewParam

class ReviewRepositoryImpl(
    private val remoteDataSource: ReviewRemoteDataSource,
    private val commentRemoteDataSource: CommentRemoteDataSource
) : ReviewRepository, ContentRepository {

    /**
     * The server keeps no best comments for reviews, so this page is always empty.
     */
    override suspend fun getBestComments(contentId: String): Result<PagedData<CommentModel>> = success(PagedData(emptyList(), null, null))

    /**
     * A successful response is mapped to the domain Review, and a failure is returned as it came
     * from the data source.
     */
    override suspend fun getReview(reviewId: String): Result<Review> = when (val result = remoteDataSource.getReview(reviewId)) {
        is Result.Success -> success(result.data.toModel())
        is Result.Failure -> result
    }

    override suspend fun getBestReviews(reviewId: String): Result<BestReviewsSection?> {
        // An empty id returns success(null) without any remote call, so callers get a missing
        // section rather than a failure.
        if (reviewId.isEmpty()) {
            return success(null)
        }
        // The safe calls let a successful response with null data become success(null), the same
        // result as the empty-id case.
        return when (val result = remoteDataSource.getBestReviews(reviewId)) {
            is Result.Success -> success(result.data?.toModel()?.toModel())
            is Result.Failure -> result
        }
    }

    override suspend fun scrapReview(model: CommentInput): Result<CommentInput> {
        // Models other than ReviewSummary or Review fail here before any request is sent, with the
        // same fixed message as the other like and scrap methods.
        val reviewId = extractModelId(model) ?: return Result.Failure(
            message = "지원하지 않는 타입"
        )
        // If the scrap succeeds with no model in the response, a scrapCount of 4 becomes 5 with
        // isScraped set true.
        return when (val result = remoteDataSource.scrapReview(reviewId)) {
            is Result.Success -> {
                // Without a model from the server, the scrap state is updated locally.
                val newModel = result.data?.toModel() ?: when (model) {
                    is ReviewSummary -> model.copy(scrapCount = model.scrapCount + 1, isScraped = true)
                    is Review -> model.copy(scrapCount = model.scrapCount + 1, isScraped = true)
                    else -> model
                }
                success(newModel)
            }
            is Result.Failure -> result
        }
    }



    override suspend fun unlikeReview(model: CommentInput): Result<CommentInput> {
        // The same id check as scrapReview: unsupported models fail without a remote call.
        val reviewId = extractModelId(model) ?: return Result.Failure(
            message = "지원하지 않는 타입"
        )
        return when (val result = remoteDataSource.unlikeReview(reviewId)) {
            is Result.Success -> {
                // The local fallback clamps the decrement at zero, so a likeCount of 3 becomes 2
                // and a likeCount of 0 stays 0.
                val newModel = result.data?.toModel() ?: when (model) {
                    is ReviewSummary -> model.copy(likeCount = (model.likeCount - 1).coerceAtLeast(0), isLiked = false)
                    is Review -> model.copy(likeCount = (model.likeCount - 1).coerceAtLeast(0), isLiked = false)
                    else -> model
                }
                success(newModel)
            }
            is Result.Failure -> result
        }
    }

    /**
     * The edit params are converted to a request body, and the response is mapped to a model and
     * then to its detail form, the same chain getComments uses for each item.
     */
    override suspend fun postComment(contentId: String, params: CommentEditParams): Result<CommentModel> = when (val result = remoteDataSource.postComment(contentId, params.toPostCommentRequest())) {
        is Result.Success -> success(result.data.toModel().toDetail())
        is Result.Failure -> result
    }

    override suspend fun submitReview(param: SubmitReviewParam): Result<SubmitReviewModel> {
        // The param is converted to a request body before the call, and a success is mapped
        // through two toModel steps.
        val requestBody = param.toParam()
        return when (val result = remoteDataSource.submitReview(requestBody)) {
            is Result.Success -> success(result.data.toModel().toModel())
            is Result.Failure -> result
        }
    }

    override suspend fun likeReview(model: CommentInput): Result<CommentInput> {
        // The same id check as the other like and scrap methods.
        val reviewId = extractModelId(model) ?: return Result.Failure(
            message = "지원하지 않는 타입"
        )
        // With the fallback, a likeCount of 7 becomes 8 and isLiked becomes true.
        return when (val result = remoteDataSource.likeReview(reviewId)) {
            is Result.Success -> {
                // Without a model from the server, the like state is updated locally.
                val newModel = result.data?.toModel() ?: when (model) {
                    is ReviewSummary -> model.copy(likeCount = model.likeCount + 1, isLiked = true)
                    is Review -> model.copy(likeCount = model.likeCount + 1, isLiked = true)
                    else -> model
                }
                success(newModel)
            }
            is Result.Failure -> result
        }
    }

    override suspend fun unscrapReview(model: CommentInput): Result<CommentInput> {
        // The same id check as the other like and scrap methods.
        val reviewId = extractModelId(model) ?: return Result.Failure(
            message = "지원하지 않는 타입"
        )
        return when (val result = remoteDataSource.unscrapReview(reviewId)) {
            is Result.Success -> {
                // As in unlikeReview, the fallback never lets scrapCount go below zero: 1 becomes
                // 0 and 0 stays 0.
                val newModel = result.data?.toModel() ?: when (model) {
                    is ReviewSummary -> model.copy(scrapCount = (model.scrapCount - 1).coerceAtLeast(0), isScraped = false)
                    is Review -> model.copy(scrapCount = (model.scrapCount - 1).coerceAtLeast(0), isScraped = false)
                    else -> model
                }
                success(newModel)
            }
            is Result.Failure -> result
        }
    }

    /**
     * The update params are converted with toCommentModel before they are sent.
     */
    override suspend fun getComments(contentId: String, params: CommentUpdateParams): Result<PagedData<CommentModel>> = when (val result = remoteDataSource.getComments(contentId, params.toCommentModel())) {
        is Result.Success -> {
            val data = result.data
            // Each item is mapped to its detail form, and nextUrl and prevUrl are passed through
            // unchanged as the page links.
            success(PagedData(data.items.map { it.toModel().toDetail() }, data.nextUrl, data.prevUrl))
        }
        is Result.Failure -> result
    }

    /** Returns the review id for the supported review types, or null for any other model. */
    private fun extractModelId(model: CommentInput): String? {
        // This check decides which models the like and scrap methods accept, so a new review type
        // must be added here and to their fallback branches.
        return when (model) {
            is ReviewSummary -> model.id
            is Review -> model.id
            else -> null
        }
    }
}
