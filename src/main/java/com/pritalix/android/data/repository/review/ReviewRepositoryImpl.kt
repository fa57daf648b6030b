/*
 * Implements the review repository on top of a generic HTTP service. Each network method calls one
 * endpoint and checks for ApiResult.Failure first; it then casts the Success payload to a JSON
 * string and either passes it to the shared list mapper or parses it with Gson into the nested
 * DTOs below, which are then mapped to domain models. Failures take one of three shapes depending
 * on the method: a RepoResponse.Failure, a null return, or an empty list. Like and scrap toggles
 * do not reread the server; on success they return a copy of the given Review with its counts
 * adjusted locally. Review submission goes through the upload manager instead: image workers are
 * chained before a tracked form worker built by buildFormData, and the call suspends until the
 * status flow reports a terminal review-upload result.
 */
package com.pritalix.android.data.repository.review

import android.util.Log
import app.network2.DateGsonProvider
import com.pritalix.android.data.AppServiceType
import com.pritalix.android.data.ListModelMapper
import com.pritalix.android.data.category.FavoriteCategory
import com.pritalix.android.data.common.ApiException
import com.pritalix.android.data.common.PagedData
import com.pritalix.android.data.common.RepoResponse
import com.pritalix.android.data.model.CouponBook
import com.pritalix.android.data.model.ReviewTag
import com.pritalix.android.data.model.review.Review
import com.pritalix.android.data.model.review.ReviewGettable
import com.pritalix.android.data.Gettable
import com.pritalix.android.data.upload.UploadManagerBridge
import com.pritalix.data.network.util.ProxyRetrofitQueryMap
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import network.ApiResult
import network.ApiService2

/**
 * Holds no mutable state of its own, so every call depends only on its arguments and on the three
 * injected collaborators.
 */
class ReviewRepositoryImpl(
    private val apiService: ApiService2,
    private val modelMapper: ListModelMapper,
    private val uploadManager: UploadManagerBridge
) : ReviewRepository {

    /**
     * On success the raw body is run through the list mapper and only its first item is kept, and
     * only if that item is a Review; an empty list or an item of another type gives Success with
     * null data rather than a Failure.
     */
    override suspend fun getReview(reviewId: String): RepoResponse<Review?> {
        val result = apiService.get("/reviews/$reviewId")
        return if (result is ApiResult.Failure) {
            RepoResponse.Failure(
                message = result.throwable?.localizedMessage ?: "",
                throwable = result.throwable
            )
        } else {
            // The Success payload is cast to a nullable String, so a missing body still reaches
            // the mapper as null and never fails the cast.
            val review = ((result as ApiResult.Success).data as String?).let {
                modelMapper.map(it).items.firstOrNull() as? Review
            }
            return RepoResponse.Success(data = review)
        }
    }

    /**
     * Returns null both when the call fails and when the body or its "data" object is absent, so
     * callers cannot tell those cases apart; only the failure is logged.
     */
    override suspend fun getCouponBook(couponBookId: String): CouponBook? {
        val result = apiService.get("/events/coupon/book/$couponBookId")
        if (result is ApiResult.Failure) {
            Log.e("ReviewRepository", "getCouponBook API call failed", result.throwable)
            return null
        }

        val responseJson = (result as ApiResult.Success).data as String?

        val response: CouponBookResponseDto? = responseJson?.let {
            // A plain Gson is enough here because every DTO field is a string, so no date handling
            // is needed.
            Gson().fromJson(it, CouponBookResponseDto::class.java)
        }

        // The status text is matched exactly. For example, "in_use" maps to IN_USE, while any
        // other spelling, including null, leaves status null instead of failing the whole parse.
        return response?.data?.let { data ->
            val status = when (data.status) {
                "completed" -> CouponBook.CouponBookStatus.COMPLETED
                "in_use" -> CouponBook.CouponBookStatus.IN_USE
                "refunded" -> CouponBook.CouponBookStatus.REFUNDED
                "not_used" -> CouponBook.CouponBookStatus.NOT_USED
                else -> null
            }

            // Missing id, name and hospital name become empty strings, but eventImage and status
            // keep their nulls.
            CouponBook(
                id = data.id ?: "",
                name = data.name ?: "",
                hospitalName = data.hospitalName ?: "",
                eventImage = data.eventImage,
                status = status
            )
        }
    }

    /**
     * Every failure path returns an empty list: a failed call, a null body, a missing "data"
     * array, or any parse exception caught below.
     */
    override suspend fun getReviewTags(): List<ReviewTag> {
        val result = apiService.get("/ugc_box/v1/reviews/tags")
        if (result is ApiResult.Failure) {
            return emptyList()
        }

        // A separate Gson from DateGsonProvider parses the groups, while the root object is read
        // with JsonParser so that only the "data" array is handed to it.
        val responseJson = (result as ApiResult.Success).data as String?
        
        // 날짜 처리가 설정된 Gson으로 JSON 파싱
        val gson = DateGsonProvider().gson
        
        // Each group is flattened into one list of tags, keeping the group order and the item
        // order inside each group.
        return try {
            // JSON 전체를 파싱
            val rootJson = responseJson?.let { com.google.gson.JsonParser.parseString(it).asJsonObject }
            // Calling asJsonObject on a body that is not a JSON object throws, and the catch below
            // turns that into an empty list.
            val dataArray = rootJson?.getAsJsonArray("data") ?: return emptyList()
            
            // Gson으로 그룹 리스트 파싱
            val groups = dataArray.map { gson.fromJson(it, TagGroupDto::class.java) }
            
            // ReviewTag 리스트로 변환
            val tags = mutableListOf<ReviewTag>()
            groups.forEach { group ->
                val items = group.items ?: emptyList()
                // A group without a type is treated as type 1. For example,
                // {"items":[{"id":7,"name":"x"}]} yields one HOSPITAL_REASON tag with id 7.
                val groupType = group.type ?: 1
                items.forEach { item ->
                    tags.add(item.toReviewTag(groupType))
                }
            }
            
            tags
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Asks the server whether the chosen categories are sensitive. An empty id list skips the
     * network and counts as not sensitive, with no message or popup title.
     */
    override suspend fun checkReviewCategories(categoryIds: List<String>): RepoResponse<CheckCategoriesResponse> {
        if (categoryIds.isEmpty()) {
            return RepoResponse.Success(CheckCategoriesResponse(isSensitive = false, message = null, popupTitle = null))
        }

        // The "[]" suffix on the key marks the value as an array parameter; the whole list is
        // passed under that single key inside ProxyRetrofitQueryMap.
        val params = hashMapOf("category_ids[]" to categoryIds)

        val result = apiService.getQuery("/reviews/check/categories", ProxyRetrofitQueryMap(params))
        
        if (result is ApiResult.Failure) {
            // Only a 400 response is expected to carry a JSON error body. For that case the
            // throwable's message text is parsed as ApiErrorResponse, and a malformed body gives
            // null through runCatching.
            val parsedError = if (result.code == 400) {
                runCatching {
                    Gson().fromJson(result.throwable?.message, ApiErrorResponse::class.java)
                }.getOrNull()
            } else {
                null
            }
            
            // When the error body has a usable message, that message and the popup title travel to
            // the caller inside an ApiException. Other codes, or an empty message, fall through to
            // the generic failure below.
            val message = parsedError?.getMessageText()
            if (!message.isNullOrEmpty()) {
                return RepoResponse.Failure(
                    message = message,
                    throwable = ApiException(message, parsedError?.popup?.title)
                )
            }
            
            // Generic failure path: the message is the throwable's localized text, or an empty
            // string when there is none.
            return RepoResponse.Failure(
                message = result.throwable?.localizedMessage ?: "",
                throwable = result.throwable
            )
        }

        val responseJson = (result as ApiResult.Success).data as String?
        
        val response: CheckCategoriesResponseDto? = responseJson?.let {
            Gson().fromJson(it, CheckCategoriesResponseDto::class.java)
        }

        // A null body, or a body without fields, still returns Success with isSensitive false and
        // no message or title.
        return RepoResponse.Success(data = CheckCategoriesResponse(
            isSensitive = response?.isSensitive ?: false,
            message = response?.message,
            popupTitle = response?.popup?.title
        ))
    }

    /**
     * Loads the metadata needed to open the review form for one inquiry; returns null on a failed
     * call or when the body has no "data" object.
     */
    override suspend fun getAskInformation(askId: String, couponBookId: String?, hackleVariation: String?): AskFormMeta? {
        // Optional parameters are added only when non-null and non-empty, so an empty couponBookId
        // is not sent at all rather than sent as an empty value.
        val params = buildMap<String, Any?> {
            put("ask_id", askId)
            couponBookId?.takeIf { it.isNotEmpty() }?.let { put("coupon_book_id", it) }
            hackleVariation?.takeIf { it.isNotEmpty() }?.let { put("hackle_variation", it) }
        }

        // This overload takes a plain map, unlike checkReviewCategories, which wraps its
        // parameters in ProxyRetrofitQueryMap.
        val result = apiService.getQuery("/reviews/form/meta", params)
        
        if (result is ApiResult.Failure) {
            Log.e("ReviewRepository", "getAskInformation API call failed", result.throwable)
            return null
        }

        // The full response body is written to the debug log before parsing.
        val responseJson = (result as ApiResult.Success).data as String?
        Log.d("ReviewRepository", "getAskInformation API response: $responseJson")
        
        val response: AskFormMetaResponse? = responseJson?.let {
            Gson().fromJson(it, AskFormMetaResponse::class.java)
        }

        // The copy is field for field with no defaults, so every null in the DTO stays null in
        // AskFormMeta.
        return response?.data?.let { data ->
            AskFormMeta(
                type = data.type,
                askType = data.askType,
                eventId = data.eventId,
                askId = data.askId,
                hospitalId = data.hospitalId,
                doctorId = data.doctorId,
                name = data.name,
                hospitalName = data.hospitalName,
                askedAt = data.askedAt,
                region = data.region,
                image = data.image,
                price = data.price,
                mainCategoryId = data.mainCategoryId,
                midCategoryId = data.midCategoryId,
                subCategoryId = data.subCategoryId,
                categoryName = data.categoryName,
                categoryDepth1 = data.categoryDepth1,
                categoryDepth2 = data.categoryDepth2,
                categoryDepth3 = data.categoryDepth3,
                categoryDepth4 = data.categoryDepth4,
                eventFcfsReviewPoint = data.eventFcfsReviewPoint,
                reviewWriteTooltip = data.reviewWriteTooltip
            )
        }
    }

    /**
     * Returns null without any network call when the argument is not a Review, and also returns
     * null when the request fails.
     */
    override suspend fun scrap(review: ReviewGettable): Review? {
        val reviewModel = review as? Review ?: return null
        val mapBody = emptyMap<String, Any>()
        val result = apiService.post("/reviews/${reviewModel.id}/scrap", mapBody)
        return if(result is ApiResult.Failure) {
            null
        } else {
            // The new state is computed locally instead of being reread. For example, a review
            // with scrapCount 4 comes back with isScraped true and scrapCount 5, even if it was
            // already scraped.
            reviewModel.copy(isScraped = true, scrapCount = reviewModel.scrapCount + 1)
        }
    }

    /**
     * The category id is placed in the path, and the remaining filters come from
     * request.toParams().
     */
    override suspend fun getReviews(request: ReviewRequest): RepoResponse<PagedData<Gettable>> {
        val url = "/reviews/categories/${request.category.id}"
        val result = apiService.getQuery(url, request.toParams())
        // The failure branch returns from the whole function, so pagedData is only ever assigned
        // on success.
        val pagedData = if (result is ApiResult.Failure) {
            return RepoResponse.Failure(
                message = result.throwable?.localizedMessage ?: "",
                throwable = result.throwable
            )
        } else {
            modelMapper
                .map((result as ApiResult.Success).data as String?)
                .let { PagedData(items = it.items, nextLink = it.next) }
        }
        return RepoResponse.Success(data = pagedData)
    }

    /**
     * Sends the review's service type name in the request body, just as like does, so the server
     * can tell which service the like belongs to.
     */
    override suspend fun unlike(review: ReviewGettable): Review? {
        val model = review as? Review ?: return null
        val mapBody = mapOf("service" to model.appServiceType.name)
        val result = apiService.delete("/reviews/${model.id}/like", mapBody)
        return if(result is ApiResult.Failure) {
            null
        } else {
            // The decrement is applied without a lower bound. For example, likeCount 0 becomes -1
            // if the server accepts the call.
            model.copy(likeCount = model.likeCount - 1, isLiked = false)
        }
    }

    /**
     * Mirror of scrap: on success it returns a copy with isScraped false and scrapCount reduced by
     * one, again with no lower bound.
     */
    override suspend fun unscrap(review: ReviewGettable): Review? {
        val model = review as? Review ?: return null
        val mapBody = emptyMap<String, Any>()
        val result = apiService.delete("/reviews/${model.id}/scrap", mapBody)
        return if(result is ApiResult.Failure) {
            null
        } else {
            model.copy(isScraped = false, scrapCount = model.scrapCount - 1)
        }
    }

    /**
     * Unlike getReviewTags, the categories are read from a top-level "categories" array, not from
     * "data".
     */
    override suspend fun getReviewCategories(serviceType: AppServiceType): List<FavoriteCategory> {
        val queryParams = mapOf("service" to serviceType.name)
        val result = apiService.getQuery("/reviews/meta/categories", queryParams)
        
        if (result is ApiResult.Failure) {
            return emptyList()
        }
        
        // A failed call and a null body both return an empty list before any parsing starts.
        val responseJson = (result as ApiResult.Success).data as String? ?: return emptyList()
        
        val gson = DateGsonProvider().gson
        return try {
            // 전체 JSON을 파싱하여 categories 필드만 가져오기
            val rootJson = com.google.gson.JsonParser.parseString(responseJson).asJsonObject
            // Any parse problem with this field or with the elements inside it, including a root
            // that is not an object, ends in the catch and yields an empty list.
            val categoriesArray = rootJson.getAsJsonArray("categories")
            
            // Gson으로 리스트 파싱
            categoriesArray.map { gson.fromJson(it, FavoriteCategory::class.java) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * On success the like count is raised by one and isLiked is set, whatever the previous isLiked
     * value was. For example, 10 becomes 11.
     */
    override suspend fun like(review: ReviewGettable): Review? {
        val model = review as? Review ?: return null
        val mapBody = mapOf("service" to model.appServiceType.name)
        val result = apiService.post("/reviews/${model.id}/like", mapBody)
        return if(result is ApiResult.Failure) {
            null
        } else {
            model.copy(likeCount = model.likeCount + 1, isLiked = true)
        }
    }

    /**
     * Flattens the request into the form map that the tracked upload worker sends. Optional fields
     * are left out when null or empty, list fields become arrays under keys ending in "[]", and
     * is_target_fcfs_review_reward is always included. The map allows null values, so price, date,
     * text and rating are stored even when they are null.
     */
    private fun buildFormData(request: SubmitReviewRequest): Map<String, Any?> {
        val formData = mutableMapOf<String, Any?>()
        
        // 기본 정보
        formData["url"] = "reviews/v2"
        formData["price"] = request.price
        formData["date"] = request.date
        formData["text"] = request.text
        formData["rating"] = request.rating
        
        // Doctor ID ("-1"은 제외)
        if (request.doctorId != null && request.doctorId != "-1") {
            // A doctor id of "-1" is treated like a missing doctor, so it is never sent.
            formData["doctor"] = request.doctorId
        }
        
        // Event ID
        if (request.eventId != null) {
            formData["event_id"] = request.eventId
        }
        
        // Ask ID
        if (request.askId != null) {
            formData["ask_id"] = request.askId
        }
        
        // Ask Type
        if (request.askType != null) {
            formData["ask_type"] = request.askType
        }
        
        // 고민 부위 (배열로 전송)
        if (request.concerns.isNotEmpty()) {
            // Converted to a typed array so that the array branch of the debug log below can print
            // its contents.
            formData["concerns[]"] = request.concerns.toTypedArray()
        }
        
        // Categories
        if (request.mainCategory != null) {
            formData["main_category"] = request.mainCategory
        }
        // Each category depth is sent only when it has at least one entry; an empty depth list
        // leaves no key at all.
        if (request.categoryDepth2.isNotEmpty()) {
            formData["category_depth2[]"] = request.categoryDepth2.toTypedArray()
        }
        if (request.categoryDepth3.isNotEmpty()) {
            formData["category_depth3[]"] = request.categoryDepth3.toTypedArray()
        }
        if (request.categoryDepth4.isNotEmpty()) {
            formData["category_depth4[]"] = request.categoryDepth4.toTypedArray()
        }
        
        // Coupon Book ID
        if (request.couponBookId != null) {
            formData["coupon_book_id"] = request.couponBookId
        }
        
        // Hackle Variation - 비어 있지 않을 때만 추가
        if (!request.hackleVariation.isNullOrEmpty()) {
            formData["hackle_variation"] = request.hackleVariation
        }
        
        // Is Target FCFS Review Reward
        formData["is_target_fcfs_review_reward"] = request.isTargetFcfsReviewReward

        // Review Tags
        if (!request.reviewTags.isNullOrEmpty()) {
            // Tags, like the comment fields below, use isNullOrEmpty, so both null and an empty
            // collection or string leave the key out.
            formData["review_tags[]"] = request.reviewTags.toTypedArray()
        }
        if (!request.concernComment.isNullOrEmpty()) {
            formData["concern_comment"] = request.concernComment
        }
        if (!request.prosComment.isNullOrEmpty()) {
            formData["pros_comment"] = request.prosComment
        }
        if (!request.consComment.isNullOrEmpty()) {
            formData["cons_comment"] = request.consComment
        }
        if (!request.selectedReasonComment.isNullOrEmpty()) {
            formData["selected_reason_comment"] = request.selectedReasonComment
        }
        
        // Log form data for debugging
        Log.d("ReviewRepository", "========== Review Upload Form Data ==========")
        // Arrays are printed with contentToString because an array's toString shows only its type
        // and identity hash, not its elements.
        formData.forEach { (key, value) ->
            if (value is Array<*>) {
                Log.d("ReviewRepository", "$key: ${value.contentToString()}")
            } else {
                Log.d("ReviewRepository", "$key: $value")
            }
        }
        Log.d("ReviewRepository", "=============================================")
        
        return formData
    }

    /**
     * Builds and enqueues the upload chain, then suspends until a review upload reports Success or
     * Failure, and maps that terminal status to a RepoResponse.
     */
    override suspend fun submitReview(request: SubmitReviewRequest): RepoResponse<SubmitReviewResponse> {
        return try {
            // 1. 이미지 리스트 구성 (순서와 필드명 보존)
            val beforeImages = request.beforeImages.mapIndexed { index, uri ->
                // 대표 이미지 판단 로직: 이미지 타입과 URI를 모두 비교
                val isMain = (request.isBeforeMainImage && uri == request.mainImageUri)
                
                // Each before image becomes one data worker. Its order is its index within the
                // before list, and its key is "images_before[]".
                UploadManagerBridge.Worker.DataWorker(
                    mapOf(
                        "order" to index,
                        "path" to uri.toString(),
                        "file_name" to if (isMain) "main_image.jpg" else "image.jpg",
                        "key_name" to "images_before[]"
                    )
                )
            }
            // After-image orders start again at 0. For example, with two before images and two
            // after images, where isBeforeMainImage is false and mainImageUri equals
            // afterImages[1], only that worker gets file name main_image.jpg, with order 1. A URI
            // listed twice on the main side gets the main name both times.
            val afterImages = request.afterImages.mapIndexed { index, uri ->
                val isMain = (!request.isBeforeMainImage && uri == request.mainImageUri)
                
                UploadManagerBridge.Worker.DataWorker(
                    mapOf(
                        "order" to index,
                        "path" to uri.toString(),
                        "file_name" to if (isMain) "main_image.jpg" else "image.jpg",
                        "key_name" to "images_after[]"
                    )
                )
            }

            // Before images always come ahead of after images in the chain's first step.
            val items =
                beforeImages.plus(afterImages)

            // The form map is built only after the image workers exist, and it is sent by the
            // chained second step.
            val formData = buildFormData(request)
            // The coupon book id and name are passed separately as event tracking parameters and
            // are not part of the form data.
            val uploadRequest = UploadManagerBridge.Worker.TrackedWorker(
                inputData = formData,
                eventTrackingParams = mapOf(
                    "coupon_book_id" to request.couponBookId,
                    "coupon_book_name" to request.couponBookName
                )
            )

            // From here on, the name request refers to the upload chain, which shadows the
            // SubmitReviewRequest parameter.
            val request = uploadManager
                .beginWith(UploadManagerBridge.UploadType.UPLOAD_REVIEW, items)
                .then(UploadManagerBridge.UploadType.UPLOAD_REVIEW, uploadRequest)

            // Any exception thrown while building or enqueuing the chain is caught by the outer
            // catch and returned as a Failure.
            request.enqueue()

            // 리뷰 업로드의 첫 완료(성공/실패) 상태를 기다림
            val uploadResult = uploadManager.uploadStatusChanged
                .filter { it.type == UploadManagerBridge.UploadType.UPLOAD_REVIEW }
                .first {
                    // Intermediate statuses are skipped, and first returns the first Success or
                    // Failure emitted for any upload of type UPLOAD_REVIEW.
                    it.status is UploadManagerBridge.UploadStatus.Success ||
                        it.status is UploadManagerBridge.UploadStatus.Failure
                }
            
            // The body is read from the "response_body" entry of the Success result map.
            return when (val status = uploadResult.status) {
                is UploadManagerBridge.UploadStatus.Success -> {
                    // 업로드 결과의 response_body를 파싱하여 SubmitReviewResponse 반환
                    val respText = status.result["response_body"] as? String
                    // A missing or non-string response body gives a null DTO, which leads to the
                    // fallback response below rather than a failure.
                    val respDto = respText?.let { Gson().fromJson(it, SubmitReviewResponseDto::class.java) }
                    val data = respDto?.data
                    val mapped = if (data != null) {
                        SubmitReviewResponse(
                            reviewId = data.id,
                            scheme = data.reviewScheme,
                            pointReward = data.point ?: 0,
                            brazeScheme = data.brazeScheme,
                            eventReviewCount = data.eventReviewCount,
                            eventFcfsReviewPoint = data.eventFcfsReviewPoint,
                            eventFcfsReviewStatus = data.eventFcfsReviewStatus,
                            fcfsReviewBrazeScheme = data.fcfsReviewBrazeScheme,
                            fcfsReviewAmplitudeScheme = data.fcfsReviewAmplitudeScheme
                        )
                    } else {
                        // A successful upload whose body has no "data" object still counts as
                        // success, with no review id or scheme and a point reward of 0.
                        SubmitReviewResponse(null, null, 0, null, null)
                    }
                    RepoResponse.Success(mapped)
                }
                is UploadManagerBridge.UploadStatus.Failure -> status.run {
                    Log.e("ReviewRepository", "submitReview error raw: $errorMessage")
                    // Gives the final message and the popup title for a failed upload.
                    val (finalMessage, popupTitleFromError) = try {
                        // The text is parsed as JSON only when it starts with "{" and mentions a
                        // "message" key. Plain text is kept as it is, and a JSON object without a
                        // usable message also falls back to the raw text.
                        if (errorMessage.startsWith("{") && errorMessage.contains("\"message\"")) {
                            val errorResponse = Gson().fromJson(errorMessage, ApiErrorResponse::class.java)
                            Pair(errorResponse.getMessageText() ?: errorMessage, errorResponse.popup?.title)
                        } else {
                            Pair(errorMessage, null)
                        }
                    } catch (e: Exception) {
                        Log.e("ReviewRepository", "Failed to parse error message", e)
                        Pair(errorMessage, null as String?)
                    }
                    
                    Log.e("ReviewRepository", "submitReview parsed message: $finalMessage, popupTitle: $popupTitleFromError")
                    // The optional popup title is carried inside the ApiException, as in
                    // checkReviewCategories.
                    RepoResponse.Failure(
                        message = finalMessage,
                        throwable = ApiException(finalMessage, popupTitleFromError)
                    )
                }
                else -> RepoResponse.Failure(
                    message = "알 수 없는 오류가 발생했습니다.",
                    throwable = Exception("Unknown status")
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine cancels, instead of being turned into
            // a Failure by the generic catch below.
            throw e
        } catch (e: Exception) {
            // Other exceptions thrown while building the chain or while waiting for the upload
            // end up here as a Failure.
            Log.e("ReviewRepository", "submitReview failed", e)
            RepoResponse.Failure(
                message = e.localizedMessage ?: "리뷰 제출 중 오류가 발생했습니다.",
                throwable = e
            )
        }
    }
    
    /**
     * Shape of the upload's response_body. Every field is nullable because Gson leaves absent keys
     * as null, and the mapping above supplies the defaults.
     */
    data class SubmitReviewResponseDto(
        @SerializedName("data") val data: SubmitReviewDataDto?
    )
    
    data class SubmitReviewDataDto(
        @SerializedName("id") val id: Int?,
        @SerializedName("review_scheme") val reviewScheme: String?,
        @SerializedName("braze_scheme") val brazeScheme: String?,
        @SerializedName("point") val point: Int?,
        @SerializedName("event_review_count") val eventReviewCount: Int?,
        @SerializedName("event_fcfs_review_point") val eventFcfsReviewPoint: Int?,
        @SerializedName("event_fcfs_review_status") val eventFcfsReviewStatus: Int?,
        @SerializedName("fcfs_review_braze_scheme") val fcfsReviewBrazeScheme: String?,
        @SerializedName("fcfs_review_amplitude_scheme") val fcfsReviewAmplitudeScheme: String?
    )
    
    // Coupon Book API 응답 데이터 클래스
    data class CouponBookResponseDto(
        @SerializedName("data") val data: CouponBookDataDto?
    )
    
    /**
     * Status stays a raw string here and is converted to the CouponBook enum only in
     * getCouponBook.
     */
    data class CouponBookDataDto(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("hospital_name") val hospitalName: String?,
        @SerializedName("event_image") val eventImage: String?,
        @SerializedName("status") val status: String?
    )
    
    /**
     * Shared with the 400 error path only through PopupData; every field is nullable, and the
     * caller treats a missing isSensitive as false.
     */
    data class CheckCategoriesResponseDto(
        @SerializedName("is_sensitive") val isSensitive: Boolean?,
        @SerializedName("message") val message: String?,
        @SerializedName("popup") val popup: PopupData?
    )
    
    /**
     * Reused by the category check response and by ApiErrorResponse, which both expose only the
     * popup title.
     */
    data class PopupData(
        @SerializedName("title") val title: String?
    )
    
    // API 에러 응답 파싱용
    data class ApiErrorResponse(
        @SerializedName("message") private val messageJson: JsonElement?,
        @SerializedName("popup") val popup: PopupData?
    ) {
        // Accepts a message given either as a single value or as a list, because the field is kept
        // as a raw JsonElement. It returns null only when the key is absent.
        fun getMessageText(): String? {
            val element = messageJson ?: return null
            return when {
                // For example, "message":"Invalid" gives Invalid, and "message":400 gives the text
                // 400.
                element.isJsonPrimitive -> element.asString
                // For example, "message":["A","B"] gives "A, B". Elements that are not primitives
                // are added as their JSON text.
                element.isJsonArray -> element.asJsonArray.joinToString(", ") { el ->
                    when {
                        el.isJsonPrimitive -> el.asString
                        else -> el.toString()
                    }
                }
                else -> element.toString()
            }
        }
    }
    
    // Ask Information API 응답 데이터 클래스
    data class AskFormMetaResponse(
        @SerializedName("data") val data: AskFormMetaDto?
    )
    
    
    data class AskFormMetaDto(
        @SerializedName("type") val type: String?,
        @SerializedName("ask_type") val askType: Int?,
        @SerializedName("event_id") val eventId: String?,
        @SerializedName("ask_id") val askId: String?,
        @SerializedName("hospital_id") val hospitalId: String?,
        @SerializedName("doctor_id") val doctorId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("hospital_name") val hospitalName: String?,
        @SerializedName("asked_at") val askedAt: String?,
        @SerializedName("region") val region: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("price") val price: Int?,
        @SerializedName("main_category_id") val mainCategoryId: String?,
        @SerializedName("mid_category_id") val midCategoryId: String?,
        @SerializedName("sub_category_id") val subCategoryId: String?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("category_depth1") val categoryDepth1: String?,
        @SerializedName("category_depth2") val categoryDepth2: String?,
        @SerializedName("category_depth3") val categoryDepth3: String?,
        @SerializedName("category_depth4") val categoryDepth4: String?,
        @SerializedName("event_fcfs_review_point") val eventFcfsReviewPoint: Int?,
        @SerializedName("review_write_tooltip") val reviewWriteTooltip: String?
    )

    /**
     * One group of tags; its type number decides the TagType that toReviewTag gives to every item
     * in the group.
     */
    data class TagGroupDto(
        @SerializedName("type") val type: Int?,
        @SerializedName("items") val items: List<TagItemDto>?
    )

    data class TagItemDto(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String?
    )

    /**
     * Converts one parsed tag into the domain model, using the type of the group the tag came
     * from.
     */
    private fun TagItemDto.toReviewTag(groupType: Int): ReviewTag {
        // Type 1 gives HOSPITAL_REASON, 2 gives GOOD_POINT and 3 gives BAD_POINT; any other
        // number, such as 4, also falls back to HOSPITAL_REASON.
        val typeEnum = when (groupType) {
            1 -> ReviewTag.TagType.HOSPITAL_REASON
            2 -> ReviewTag.TagType.GOOD_POINT
            3 -> ReviewTag.TagType.BAD_POINT
            else -> ReviewTag.TagType.HOSPITAL_REASON
        }
        // A missing id becomes 0 and a missing name becomes an empty string, so a malformed item
        // still produces a tag.
        return ReviewTag(
            id = id ?: 0,
            name = name ?: "",
            type = typeEnum
        )
    }
    
}
