/*
 * Declares the Retrofit endpoints the app calls, each returning an unexecuted Call<String> whose
 * body is read through the converter that DataRequestService registers. Most methods are generic:
 * the caller supplies one to three path segments plus optional query, form, multipart or raw body
 * data, so one method serves many server routes. Overloads with the same name differ only in how
 * the extra data is sent. Every route starts with a slash, so Retrofit resolves it from the host
 * root of the base URL, dropping any path the base URL carries. The @Url methods instead take a
 * full or relative URL.
 */
package com.ixverel.beautyplastic.networks

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface DataInterface {
	@GET("/popular")
	fun getPopular(): Call<String>

	@GET("/check_update")
	fun getCheckUpdate(): Call<String>

	@POST("/register")
	fun setFcmToken(@Query("type") type: String?,
					@Query("fcm_token") fcm_token: String?,
					@Query("raw_token") raw_token: String?): Call<String>

	@GET("/status")
	fun getStatus(): Call<String>

	@POST("/users/logout")
	fun logout(): Call<String>

	/**
	 * Path values are URL-encoded, so a slash inside path becomes %2F and adds no segment; nested
	 * routes need the multi-segment methods below or getUrl.
	 */
	@GET("/{path}")
	fun getDataList(
		@Path(value = "path") path: String?
	): Call<String>

	@POST("/{path}")
	fun postContents(
		@Path(value = "path") path: String?,
		@Body file: RequestBody?
	): Call<String>

	/**
	 * confirm is always sent; confirm = 1 gives DELETE /{path}/{id}?confirm=1.
	 */
	@DELETE("/{path}/{id}")
	fun deleteContentsConfirm(
		@Path(value = "path") path: String?,
		@Path(value = "id") id: String?,
		@Query(value = "confirm") confirm: Int
	): Call<String>

	/**
	 * Two segments after the root; the overload below takes a third, action, and both send body as
	 * the raw request body.
	 */
	@POST("/{path}/{mode}")
	fun postMemberData(
		@Path(value = "path") path: String?,
		@Path(value = "mode") mode: String?,
		@Body file: RequestBody?
	): Call<String>

	@POST("/{path}/{mode}/{action}")
	fun postMemberData(
		@Path(value = "path") path: String?,
		@Path(value = "mode") mode: String?,
		@Path(value = "action") action: String?,
		@Body file: RequestBody?
	): Call<String>

	@POST("/{path}/{id}/{mode}")
	fun postData(
		@Path(value = "path") path: String?,
		@Path(value = "id") id: String?,
		@Path(value = "mode") mode: String?,
		@Body file: RequestBody?
	): Call<String>

	@GET("/{resources}")
	fun getResources(
		@Path("resources") resource: String?
	): Call<String>

	/**
	 * Each map entry becomes a query parameter, so params {page=2} gives GET /{resources}?page=2.
	 * Retrofit rejects a null map when the call is built, so pass an empty map when there is
	 * nothing to add.
	 */
	@GET("/{resources}")
	fun getResources(
		@Path("resources") resource: String?,
		@QueryMap params: HashMap<String, Any>?
	): Call<String>

	@POST("/{resources}")
	fun postResources(
		@Path("resources") resource: String?,
		@Body params: RequestBody?
	): Call<String>

	/**
	 * Form-encoded: the entries go into the request body as fields, not into the URL, and a null
	 * map is rejected by Retrofit.
	 */
	@FormUrlEncoded
	@POST("/{resources}")
	fun postResources(
		@Path("resources") resource: String?,
		@FieldMap params: HashMap<String, Any>?
	): Call<String>

	@DELETE("/{resources}")
	fun deleteResources(
		@Path("resources") resource: String?,
		@QueryMap params: HashMap<String, Any>?
	): Call<String>


	@GET("/{resources}/{target}")
	fun getResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?
	): Call<String>

	@GET("/{resources}/{target}")
	fun getResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@QueryMap params: HashMap<String, Any>?
	): Call<String>

	/**
	 * PUT sends params as the raw body; the PATCH below sends form fields instead.
	 */
	@PUT("/{resources}/{target}")
	fun putResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Body params: RequestBody?
	): Call<String>

	@FormUrlEncoded
	@PATCH("/{resources}/{target}")
	fun patchResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@FieldMap params: HashMap<String, Any>?
	): Call<String>

	@POST("/{resources}/{target}")
	fun postResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Body params: RequestBody?
	): Call<String>

	@FormUrlEncoded
	@POST("/{resources}/{target}")
	fun postResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@FieldMap params: HashMap<String, Any>?
	): Call<String>

	@DELETE("/{resources}/{target}")
	fun deleteResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?
	): Call<String>

	@DELETE("/{resources}/{target}")
	fun deleteResourcesTarget(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@QueryMap params: HashMap<String, Any>?
	): Call<String>


	/**
	 * For example, getResourcesTargetAction("users", "5", "likes") requests GET /users/5/likes.
	 */
	@GET("/{resources}/{target}/{action}")
	fun getResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?
	): Call<String>

	@GET("/{resources}/{target}/{action}")
	fun getResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?,
		@QueryMap params: HashMap<String, Any>?
	): Call<String>

	/**
	 * Has no body parameter, so Retrofit sends the POST with an empty request body.
	 */
	@POST("/{resources}/{target}/{action}")
	fun postResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?
	): Call<String>

	@FormUrlEncoded
	@POST("/{resources}/{target}/{action}")
	fun postResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?,
		@FieldMap params: HashMap<String, Any>?
	): Call<String>

	@POST("/{resources}/{target}/{action}")
	fun postResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?,
		@Body file: RequestBody?
	): Call<String>

	/**
	 * Multipart: each map key becomes a part name with its RequestBody as the part content, which
	 * lets files and plain fields go in one request.
	 */
	@Multipart
	@POST("/{resources}/{target}/{action}")
	fun postBodyResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?,
		@PartMap params: HashMap<String, RequestBody>?
	): Call<String>

    @FormUrlEncoded
    @PATCH("/{resources}/{target}/{action}")
    fun patchResourcesTargetAction(
        @Path("resources") resource: String?,
        @Path("target") target: String?,
        @Path("action") action: String?,
        @FieldMap params: HashMap<String, Any>?
    ): Call<String>

	/**
	 * Only id varies here; the models and ask segments are fixed.
	 */
	@POST("/models/{id}/ask")
	fun postModels(
		@Path("id") id: String?,
		@Body file: RequestBody?
	): Call<String>

	@DELETE("/{resources}/{target}/{action}")
	fun deleteResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?
	): Call<String>

	@DELETE("/{resources}/{target}/{action}")
	fun deleteResourcesTargetAction(
		@Path("resources") resource: String?,
		@Path("target") target: String?,
		@Path("action") action: String?,
		@QueryMap params: HashMap<String, Any>?
	): Call<String>

	/**
	 * text travels as a query parameter, not in the body; postMessagePhoto posts to the same route
	 * with a body instead.
	 */
	@POST("/{path}/{id}/messages")
	fun postMessage(
		@Path(value = "path") path: String?,
		@Path(value = "id") id: String?,
		@Query(value = "text") text: String?
	): Call<String>

	@POST("/{path}/{id}/messages")
	fun postMessagePhoto(
		@Path(value = "path") path: String?,
		@Path(value = "id") id: String?,
		@Body file: RequestBody?
	): Call<String>

	@GET("/reviews/meta/categories")
	fun getReviewCategories(): Call<String>

	@GET
	fun getUrl(@Url url: String?): Call<String>

	@GET
	fun getUrl(@Url url: String?,  @QueryMap param: HashMap<String, Any>?): Call<String>

	@DELETE
	fun deleteUrl(@Url url: String?): Call<String>

	@DELETE
	fun deleteUrl(@Url url: String?, @QueryMap param: HashMap<String, Any>?): Call<String>

	@POST
	fun postUrl(@Url url: String?, @Body file: RequestBody?): Call<String>

	@FormUrlEncoded
	@POST
	fun postUrl(@Url url: String?, @FieldMap params: HashMap<String, Any>?): Call<String>

	@PUT
	fun putUrl(@Url url: String?,  @Body params: RequestBody?): Call<String>

	@FormUrlEncoded
	@PUT
	fun putUrl(@Url url: String?, @FieldMap params: HashMap<String, Any>?): Call<String>

	@PATCH
	fun patchUrl(@Url url: String?,  @Body params: RequestBody?): Call<String>


}
