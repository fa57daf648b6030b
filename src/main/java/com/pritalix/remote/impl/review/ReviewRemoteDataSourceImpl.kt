/*
 * Implements the review remote data source on top of the review API service, and wraps every
 * outcome in Result2. Any exception thrown by a call or by the mapping afterwards is caught and
 * returned as a failure. Otherwise the mapped payload is returned as a success. Review detail and
 * comments are mapped to entities, while the like, unlike, scrap and unscrap replies become a
 * nullable summary. Posting a comment and submitting a review send multipart requests built from
 * text bodies and photo file parts, and the Context is used only to build the comment photo parts.
 */
package com.pritalix.remote.impl.review

import android.content.Context
import app.remote.api.ReviewApiService
import app.comment2.CommentEntity
import app.entity.ReviewEntity
import review.response.BestReviewsSectionResponse
import review.response.SubmitReviewData
import com.pritalix.remote.model.comment.CommentResponse
import com.pritalix.remote.model.review.ReviewResponse
import app.comment.mapper.toComment
import app.comment2.CommentListQuery
import app.comment2.PostCommentRequest
import remote.ReviewRemoteDataSource
import app.entity.ReviewSummaryEntity
import app.entity.SubmitReviewParam
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import net.rentarex.buildPhotoParts
import net.rentarex.commentBodyParts
import net.rentarex.sortField
import app.result.PagedData2
import app.result.Result2
import java.io.File

class ReviewRemoteDataSourceImpl(
	private val context: Context,
	private val apiService: ReviewApiService
) : ReviewRemoteDataSource {

	override suspend fun getReview(reviewId: String): Result2<ReviewEntity> {
		return try {
			val response = apiService.getUgcReview(reviewId)
			// The payload is cast to ReviewResponse, so a payload of another type throws
			// ClassCastException, which the catch turns into a failure.
			Result2.success((response.data as ReviewResponse).toDetailModel())
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun getComments(
		contentId: String,
		params: CommentListQuery
	): Result2<PagedData2<CommentEntity>> {
		return try {
			val sortField = params.sortField()
			val response = apiService.getReviewComments(contentId, sortField)
			// Elements that are not CommentResponse are dropped without an error, and a null data
			// list gives an empty page rather than a failure.
			val comments = response.data.orEmpty().filterIsInstance<CommentResponse>().map { it.toComment() }
			val links = response.meta?.pagination?.links
			// The next and previous cursors come from the pagination links, and both are null when
			// meta, pagination or links is missing.
			Result2.success(PagedData2(comments, links?.next, links?.prev))
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun postComment(
		contentId: String,
		params: PostCommentRequest
	): Result2<CommentEntity> {
		return try {
			val bodyParts = params.commentBodyParts()
			val imageParts = context.buildPhotoParts(params.imageUri)
			// A reply with no data throws here, so the caller sees a failure instead of a comment.
			val data = apiService.createReviewComment(contentId, bodyParts, imageParts).data
				?: throw IllegalStateException("댓글 응답이 비어있습니다.")
			Result2.success(data.toComment())
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun getBestReviews(reviewId: String): Result2<BestReviewsSectionResponse?> {
		return try {
			val response = apiService.getUgcBestReviews(reviewId)
			// Unlike postComment, a missing section is not an error here: it is returned as a
			// successful null.
			Result2.success(response.data)
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun likeReview(reviewId: String): Result2<ReviewSummaryEntity?> {
		return try {
			val response = apiService.likeReview(reviewId)
			// A reply with no data, or with a null or empty id, gives a successful null rather
			// than a failure. The same rule is repeated in unlikeReview, scrapReview and
			// unscrapReview, so the four stay consistent only if they are changed together.
			val data = response.data
			
			// null 체크 및 null 값 처리
			val result = if (data == null || data.id.isNullOrEmpty()) {
				null
			} else {
				data.toModel()
			}
			
			Result2.success(result)
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun unlikeReview(reviewId: String): Result2<ReviewSummaryEntity?> {
		return try {
			val response = apiService.unlikeReview(reviewId)
			val data = response.data
			
			// null 체크 및 null 값 처리
			val result = if (data == null || data.id.isNullOrEmpty()) {
				null
			} else {
				data.toModel()
			}
			
			Result2.success(result)
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun scrapReview(reviewId: String): Result2<ReviewSummaryEntity?> {
		return try {
			val response = apiService.scrapReview(reviewId)
			val data = response.data
			
			// null 체크 및 null 값 처리
			val result = if (data == null || data.id.isNullOrEmpty()) {
				null
			} else {
				data.toModel()
			}
			
			Result2.success(result)
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun unscrapReview(reviewId: String): Result2<ReviewSummaryEntity?> {
		return try {
			val response = apiService.deleteReviewScrap(reviewId)
			val data = response.data
			
			// null 체크 및 null 값 처리
			val result = if (data == null || data.id.isNullOrEmpty()) {
				null
			} else {
				data.toModel()
			}
			
			Result2.success(result)
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}

	override suspend fun submitReview(param: SubmitReviewParam): Result2<SubmitReviewData> {
		return try {
			val fields = buildReviewParts(param)
			
			// 전/후 이미지들
			val beforeImageParts = createImageParts(
				imagePaths = param.beforeImagePaths,
				keyName = "images_before[]",
				mainImagePath = if (param.isBeforeMainImage) param.mainImagePath else null
			)
			
			// mainImagePath reaches only the group picked by isBeforeMainImage. For example, with
			// isBeforeMainImage false, a matching path among the before images is still named
			// image.jpg, so at most one group can carry the main image name.
			val afterImageParts = createImageParts(
				imagePaths = param.afterImagePaths,
				keyName = "images_after[]",
				mainImagePath = if (!param.isBeforeMainImage) param.mainImagePath else null
			)
			
			val response = apiService.createReview(fields, beforeImageParts, afterImageParts)
			// A reply without data is turned into an exception, so it becomes a failure.
			Result2.success(checkNotNull(response.data))
		} catch (e: Exception) {
			Result2.failure(e)
		}
	}
	
	/**
	 * Builds the text form fields, each sent as a text/plain body. Required fields are always
	 * added. Optional ones are added only when non-null, a doctorId of "-1" is left out, and the
	 * four comment fields are sent only when they are non-empty.
	 */
	private fun buildReviewParts(param: SubmitReviewParam): Map<String, RequestBody> {
		val mediaType = "text/plain".toMediaType()
		return buildMap {
			// 필수 파라미터들
			put("price", param.price.toRequestBody(mediaType))
			put("date", param.date.toRequestBody(mediaType))
			put("text", param.text.toRequestBody(mediaType))
			put("rating", param.rating.toString().toRequestBody(mediaType))
			
			// 선택적 파라미터들 (doctor: -1은 제외)
			param.doctorId?.takeIf { it != "-1" }?.let {
				put("doctor", it.toRequestBody(mediaType))
			}
			param.eventId?.let {
				put("event_id", it.toRequestBody(mediaType))
			}
			param.askId?.let {
				put("ask_id", it.toRequestBody(mediaType))
			}
			param.askType?.let {
				// askType passes through toInt() before it becomes a string, so the field always
				// carries an integer form.
				put("ask_type", it.toInt().toString().toRequestBody(mediaType))
			}
			
			// 배열 파라미터들 (인덱스 포함)
			param.concerns.forEachIndexed { index, concern ->
				put("concerns[$index]", concern.toRequestBody(mediaType))
			}
			
			// List entries get explicit index keys: two subcategories give subcategories[0] and
			// subcategories[1], and an empty list adds no keys at all.
			param.subcategories.forEachIndexed { index, subcategory ->
				put("subcategories[$index]", subcategory.toRequestBody(mediaType))
			}
			
			// 옵션 파라미터들
			param.couponBookId?.let {
				put("coupon_book_id", it.toRequestBody(mediaType))
			}
			
			// A null tag list adds nothing. Each tag is sent as its toString() form.
			param.reviewTags?.forEachIndexed { index, tag ->
				put("review_tags[$index]", tag.toString().toRequestBody(mediaType))
			}
			
			// 텍스트 리뷰들
			param.concernComment?.takeIf { it.isNotEmpty() }?.let {
				put("concern_comment", it.toRequestBody(mediaType))
			}
			param.prosComment?.takeIf { it.isNotEmpty() }?.let {
				put("pros_comment", it.toRequestBody(mediaType))
			}
			param.consComment?.takeIf { it.isNotEmpty() }?.let {
				put("cons_comment", it.toRequestBody(mediaType))
			}
			param.selectedReasonComment?.takeIf { it.isNotEmpty() }?.let {
				put("selected_reason_comment", it.toRequestBody(mediaType))
			}
		}
	}
	
	private fun createImageParts(
		imagePaths: List<String>,
		keyName: String,
		mainImagePath: String?
	): List<MultipartBody.Part> {
		return imagePaths.map { imagePath ->
			val file = File(imagePath)
			val fileName = if (imagePath == mainImagePath) {
				"main_image.jpg"
			} else {
				"image.jpg"
			}
			val requestBody = file.asRequestBody("image/*".toMediaType())
			MultipartBody.Part.createFormData(keyName, fileName, requestBody)
		}
	}
}
