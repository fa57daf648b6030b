/*
 * Declares the Retrofit interface for reviews, comments, talks, event ask memos, review writing,
 * category metadata and user preferences. Retrofit generates the implementation from the
 * annotations, and each suspend call returns once the body has been converted into its declared
 * type. Most of these calls wrap that type in ApiResponse. Three request shapes recur: GETs built
 * from path and query parameters, form-encoded POSTs built from @Field or @FieldMap, and multipart
 * POSTs that pair a @PartMap of text RequestBody parts with a list of image parts.
 */
package app.remote.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 통합 콘텐츠 API 서비스 (Retrofit 인터페이스)
 */
interface ReviewApiService {

    /**
     * A null confirm value makes Retrofit leave the confirm query parameter out entirely instead
     * of sending an empty value.
     */
    @DELETE("/reviews/{reviewId}")
    suspend fun deleteReview(
        @Path("reviewId") reviewId: String,
        @Query("confirm") confirm: Boolean?
    ): app.remote.model.ApiResponse<Unit>

    /**
     * Each List parameter adds one repeated query pair per element, so locations = [a, b] sends
     * locations[] twice and an empty list sends none. The nullable Int filters are dropped when
     * null, while the non-null strings are always sent, even when empty.
     */
    @GET("/reviews/categories/{categoryId}")
    suspend fun getReviewsByCategory(
        @Path("categoryId") categoryId: String,
        @Query("service") service: String,
        @Query("sort") sort: String,
        @Query("category_types") categoryTypes: String,
        @Query("min_price") minPrice: Int?,
        @Query("max_price") maxPrice: Int?,
        @Query("has_image") hasImage: Int?,
        @Query("locations[]") locations: List<String>,
        @Query("subcategories[]") subcategories: List<String>,
        @Query("concerns[]") concerns: List<String>,
        @Query("gender") gender: String,
        @Query("career") career: String,
        @Query("treatment_hours[]") treatmentHours: List<String>,
    ): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    /**
     * The data is untyped (Any?), so callers must read the generic maps and lists Gson produces.
     */
    @GET("/shared/review_display/filter_categories")
    suspend fun getFilterCategories(): app.remote.model.ApiResponse<Any?>

    /**
     * Each region entry is untyped and arrives as generic JSON structures.
     */
    @GET("/meta/regions")
    suspend fun getRegionsMeta(): app.remote.model.ApiResponse<List<Any?>>

    /**
     * The POST and DELETE scrap routes share one path and differ only by verb; both return the
     * updated review.
     */
    @POST("/reviews/{reviewId}/scrap")
    suspend fun scrapReview(@Path("reviewId") reviewId: String): app.remote.model.ApiResponse<com.pritalix.remote.model.review.ReviewResponse>

    @DELETE("/reviews/{reviewId}/scrap")
    suspend fun deleteReviewScrap(@Path("reviewId") reviewId: String): app.remote.model.ApiResponse<com.pritalix.remote.model.review.ReviewResponse>

    /**
     * Like and unlike share this path, with the HTTP verb choosing the action; both return the
     * updated review.
     */
    @POST("/reviews/{reviewId}/like")
    suspend fun likeReview(@Path("reviewId") reviewId: String): app.remote.model.ApiResponse<com.pritalix.remote.model.review.ReviewResponse>

    @DELETE("/reviews/{reviewId}/like")
    suspend fun unlikeReview(@Path("reviewId") reviewId: String): app.remote.model.ApiResponse<com.pritalix.remote.model.review.ReviewResponse>

    @FormUrlEncoded
    @POST("/reviews/{reviewId}/report")
    suspend fun reportReview(
        @Path("reviewId") reviewId: String,
        @FieldMap body: Map<String, String>
    ): app.remote.model.ApiResponse<Unit>

    /**
     * The service filter is required here, unlike the nullable service argument of
     * getCrmExhibitions.
     */
    @GET("/reviews/meta/categories")
    suspend fun getReviewCategoryMeta(@Query("service") service: String): app.remote.model.ApiResponse<Any?>

    @GET("/ugc_box/v1/reviews/tags")
    suspend fun getUgcReviewTags(): app.remote.model.ApiResponse<List<Any?>>

    /**
     * The wrapped ContentItem is nullable, so a successful response can still carry no review.
     */
    @GET("/ugc_box/v1/reviews/{reviewId}")
    suspend fun getUgcReview(@Path("reviewId") reviewId: String): app.remote.model.ApiResponse<app.remote.model.ContentItem?>

    /**
     * This body is a bare JSON array with no ApiResponse wrapper, the same shape
     * FavoriteCategoryListToken describes.
     */
    @GET("/category_box/v1/api/categories")
    suspend fun getFavoriteCategories(@Query("type") type: String): List<com.pritalix.remote.model.category.FavoriteCategoryResponse>

    // 전체 URL로 콘텐츠 목록 조회
    @GET
    suspend fun getContentsByUrl(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    /**
     * CRM 전시회 메타 정보 조회
     * GET /events/meta/crm-exhibitions
     */
    @GET("/events/meta/crm-exhibitions")
    suspend fun getCrmExhibitions(
        @Query("service") service: String?,
        @Query("is_prepayment") isPrepayment: Boolean?
    ): Any

    /**
     * Fetches the best-reviews section tied to one review id, wrapped in ApiResponse.
     */
    @GET("/ugc_box/v1/reviews/{reviewId}/best_reviews")
    suspend fun getUgcBestReviews(
        @Path("reviewId") reviewId: String
    ): app.remote.model.ApiResponse<review.response.BestReviewsSectionResponse>

    @GET("/events/coupon/book/{couponBookId}")
    suspend fun getCouponBook(@Path("couponBookId") couponBookId: String): app.remote.model.ApiResponse<com.pritalix.remote.model.prepaymentevent.CouponBookResponse>

    // Comments
    @GET("/reviews/{contentId}/comments")
    suspend fun getReviewComments(
        @Path("contentId") contentId: String,
        @QueryMap params: Map<String, String>?
    ): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    @Multipart
    @POST("/reviews/{contentId}/comment")
    suspend fun createReviewComment(
        @Path("contentId") contentId: String,
        @PartMap body: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): app.remote.model.ApiResponse<com.pritalix.remote.model.comment.CommentResponse>

    /**
     * Deleting a comment returns a ContentItem list, the same data type the comment-list calls
     * return.
     */
    @DELETE("/comments/{commentId}")
    suspend fun deleteComment(@Path("commentId") commentId: String): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    /**
     * Like and unlike for comments share this path and return the updated CommentResponse.
     */
    @POST("/comments/{commentId}/like")
    suspend fun likeComment(@Path("commentId") commentId: String): app.remote.model.ApiResponse<com.pritalix.remote.model.comment.CommentResponse>

    @DELETE("/comments/{commentId}/like")
    suspend fun unlikeComment(@Path("commentId") commentId: String): app.remote.model.ApiResponse<com.pritalix.remote.model.comment.CommentResponse>

    @GET("/talks/{contentId}/best_comments")
    suspend fun getTalkBestComments(@Path("contentId") contentId: String): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    /**
     * Each params entry becomes one query pair, for example paging or sort options.
     */
    @GET("/talks/{contentId}/comments")
    suspend fun getTalkComments(
        @Path("contentId") contentId: String,
        @QueryMap params: Map<String, String>?
    ): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    @Multipart
    @POST("/talks/{contentId}/comment")
    suspend fun createTalkComment(
        @Path("contentId") contentId: String,
        @PartMap body: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): app.remote.model.ApiResponse<com.pritalix.remote.model.comment.CommentResponse>

    /**
     * Replies are posted under the parent comment id rather than under the content id.
     */
    @Multipart
    @POST("/comments/{parentId}/comment")
    suspend fun createCommentReply(
        @Path("parentId") parentId: String,
        @PartMap body: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): app.remote.model.ApiResponse<com.pritalix.remote.model.comment.CommentResponse>

    @GET("/event_ask_memo/{contentId}/comments")
    suspend fun getEventAskMemoComments(
        @Path("contentId") contentId: String,
        @QueryMap params: Map<String, String>?
    ): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    /**
     * Uses the same multipart shape as createReviewComment, under the event_ask_memo path.
     */
    @Multipart
    @POST("/event_ask_memo/{contentId}/comment")
    suspend fun createEventAskMemoComment(
        @Path("contentId") contentId: String,
        @PartMap body: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): app.remote.model.ApiResponse<com.pritalix.remote.model.comment.CommentResponse>

    /**
     * Memo replies use /event_ask_memo/comments/{parentId}, not the /comments/{parentId}/comment
     * route that createCommentReply uses.
     */
    @Multipart
    @POST("/event_ask_memo/comments/{parentId}")
    suspend fun createEventAskMemoReply(
        @Path("parentId") parentId: String,
        @PartMap body: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): app.remote.model.ApiResponse<com.pritalix.remote.model.comment.CommentResponse>

    @DELETE("/event_ask_memo/comments/{commentId}")
    suspend fun deleteEventAskMemoComment(@Path("commentId") commentId: String): app.remote.model.ApiResponse<List<app.remote.model.ContentItem>>

    // Review Writing
    @GET("/reviews/form/meta")
    suspend fun getReviewFormMeta(
        @Query("ask_id") askId: String?,
        @Query("coupon_book_id") couponBookId: String?
    ): app.remote.model.ApiResponse<Any?>

    /**
     * Both the search text and the hospital id are required, so a doctor search is always scoped
     * to one hospital.
     */
    @GET("/reviews/doctors")
    suspend fun getReviewDoctors(
        @Query("q") query: String,
        @Query("hospital_id") hospitalId: String
    ): app.remote.model.ApiResponse<List<doctorsearch.DoctorSearchResponse>>

    /**
     * Retrofit adds the parts in parameter order: first the text PartMap, then every beforeImages
     * part, then every afterImages part. The server can only tell the two image groups apart by
     * the names set on each part.
     */
    @Multipart
    @POST("/reviews/v2")
    suspend fun createReview(
        @PartMap body: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part beforeImages: List<MultipartBody.Part>,
        @Part afterImages: List<MultipartBody.Part>
    ): app.remote.model.ApiResponse<review.response.SubmitReviewData>

    // Concerns / Category Meta
    @GET("/reviews/concern/meta/categories")
    suspend fun getConcernCategoryMeta(): app.remote.model.ApiResponse<Any?>

    /**
     * Each id adds a repeated category_ids[] query pair, so [3, 7] sends two pairs.
     */
    @GET("/reviews/check/categories")
    suspend fun getCheckCategories(
        @Query("category_ids[]") categoryIds: List<String>
    ): app.remote.model.ApiResponse<Any?>

    // Event Social Proof
    @GET("/v2/events/{event_id}/social_proof")
    suspend fun getEventCalraTor(
        @Path("event_id") eventId: String
    ): app.remote.model.ApiResponse<app.remote.CalraTorResponse>

    // Category Onboarding
    @GET("/v2/categories/onboarding")
    suspend fun getOnboardingCategories(): app.remote.model.ApiResponse<app.onboarding2.OnboardingPreferenceData>

    /**
     * Each Int in categoryIds becomes its own category_id[] form field through toString, so [1, 2]
     * sends two fields; segment is always sent.
     */
    @FormUrlEncoded
    @POST("/v2/users/preference")
    suspend fun updateUserPreference(
        @Field("category_id[]") categoryIds: List<Int>,
        @Field("segment") segment: String
    ): app.remote.model.ApiResponse<Unit>

    /**
     * This path has no leading slash, so it resolves against the base URL's path instead of the
     * host root. With base path /api/, it resolves to /api/users/update, whereas /reviews/...
     * would drop /api. A null servicePreference omits the field.
     */
    @FormUrlEncoded
    @POST("users/update")
    suspend fun updateUserServicePreference(
        @Field("service_preference") servicePreference: String?
    ): app.remote.model.ApiResponse<Unit>
}
