/*
 * Declares the REST endpoints as Retrofit methods. Every method returns a Call<String>, so callers
 * enqueue or execute it and read the body through the converter set up in BaseRetrofitService.
 * Most paths are built from generic {resources}/{target}/{action} segments, so one method serves
 * many endpoints. The @Url methods take a whole URL or one relative to the base URL. Because every
 * fixed path starts with "/", Retrofit resolves it against the host of the base URL and drops any
 * path the base URL has. Nothing is sent until the returned Call is executed or enqueued.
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

interface ApiService2 {
    /**
     * Each map entry becomes one multipart part, named by its key, with that RequestBody as its
     * content. Path values are URL-encoded, so a target of "a/b" is sent as one segment "a%2Fb",
     * not as two segments.
     */
    @Multipart
    @POST("/{resources}/{target}/{action}")
    fun uploadMultipartAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String, @PartMap params: HashMap<String, RequestBody>): Call<String>

    /**
     * Form-encoded: each map entry becomes a key=value pair in the request body. An absolute url
     * overrides the base URL entirely.
     */
    @FormUrlEncoded
    @POST
    fun postFormUrl(@Url url: String, @FieldMap params: HashMap<String, Any>): Call<String>

    @FormUrlEncoded
    @PUT
    fun putFormUrl(@Url url: String, @FieldMap params: HashMap<String, Any>): Call<String>

    @FormUrlEncoded
    @POST("/{resources}/{target}")
    fun postFormTarget(@Path("resources") resources: String, @Path("target") target: String?, @FieldMap params: HashMap<String, Any>): Call<String>

    @FormUrlEncoded
    @POST("/{resources}")
    fun postFormResources(@Path("resources") resources: String, @FieldMap params: HashMap<String, Any>): Call<String>

    @FormUrlEncoded
    @POST("/{resources}/{target}/{action}")
    fun postFormAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String, @FieldMap params: HashMap<String, Any>): Call<String>

    @FormUrlEncoded
    @PATCH("/{resources}/{target}")
    fun patchResource(@Path("resources") resources: String, @Path("target") target: String?, @FieldMap params: HashMap<String, Any>): Call<String>

    @FormUrlEncoded
    @PATCH("/{resources}/{target}/{action}")
    fun patchAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String, @FieldMap params: HashMap<String, Any>): Call<String>

    /**
     * Unlike the form methods, the RequestBody is sent as it is, so the caller sets its media type
     * and content.
     */
    @POST("/{resources}")
    fun postResources(@Path("resources") resources: String, @Body params: RequestBody): Call<String>

    @POST("/{resources}/{target}")
    fun postResource(@Path("resources") resources: String, @Path("target") target: String?, @Body params: RequestBody): Call<String>

    @PUT("/{resources}/{target}")
    fun putResource(@Path("resources") resources: String, @Path("target") target: String?, @Body params: RequestBody): Call<String>

    @GET("/{resources}")
    fun getResources(@Path("resources") resources: String): Call<String>

    /**
     * Each map entry is appended as a query parameter, e.g. {"page": 2} with resources "posts"
     * gives GET /posts?page=2.
     */
    @GET("/{resources}")
    fun getResourcesWithParams(@Path("resources") resources: String, @QueryMap param: HashMap<String, Any>): Call<String>

    @GET("/{resources}/{target}")
    fun getResource(@Path("resources") resources: String, @Path("target") target: String?): Call<String>

    @GET("/{resources}/{target}")
    fun getResourceWithParams(@Path("resources") resources: String, @Path("target") target: String?, @QueryMap param: HashMap<String, Any>): Call<String>

    @GET("/{resources}/{target}/{action}")
    fun getAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String): Call<String>

    @GET("/{resources}/{target}/{action}")
    fun getActionWithParams(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String, @QueryMap param: HashMap<String, Any>): Call<String>

    @DELETE("/{resources}")
    fun deleteResources(@Path("resources") resources: String, @QueryMap param: HashMap<String, Any>?): Call<String>

    @DELETE("/{resources}/{target}")
    fun deleteResource(@Path("resources") resources: String, @Path("target") target: String?): Call<String>

    @DELETE("/{resources}/{target}/{action}")
    fun deleteAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String): Call<String>

    @DELETE("/{resources}/{target}")
    fun deleteResourceWithParams(
            @Path("resources") resources: String,
            @Path("target") target: String?,
            @QueryMap param: HashMap<String, Any>?
    ): Call<String>

    @DELETE("/{resources}/{target}/{action}")
    fun deleteActionWithParams(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String, @QueryMap param: HashMap<String, Any>): Call<String>

    /**
     * A relative url is resolved against the base URL; one without a leading slash keeps the base
     * URL's path, unlike the fixed paths above.
     */
    @GET
    fun getUrl(@Url url: String): Call<String>

    @GET
    fun getUrlWithParams(@Url url: String, @QueryMap param: HashMap<String, Any>): Call<String>

    @POST
    fun postUrl(@Url url: String, @Body params: RequestBody): Call<String>

    @PUT
    fun putUrl(@Url url: String, @Body params: RequestBody): Call<String>

    @DELETE
    fun deleteUrl(@Url url: String): Call<String>

    @DELETE
    fun deleteUrlWithParams(@Url url: String, @QueryMap param: HashMap<String, Any>): Call<String>

    @PATCH
    fun patchUrl(@Url url: String, @Body params: RequestBody): Call<String>

    /**
     * Both message methods share this path: this one carries the payload as a body, and the next
     * one puts the text in the query string.
     */
    @POST("/{path}/{id}/messages")
    fun postMessageWithFile(@Path("path") path: String?, @Path("id") id: String?, @Body body: RequestBody): Call<String>

    /**
     * A null text is left out of the query, so the request then has no text parameter.
     */
    @POST("/{path}/{id}/messages")
    fun postMessageText(@Path("path") path: String?, @Path("id") id: String?, @Query("text") text: String?): Call<String>

    /**
     * Any null argument is dropped from the query string rather than sent as an empty value.
     */
    @POST("/register")
    fun register(@Query("type") type: String?, @Query("fcm_token") fcm_token: String?, @Query("raw_token") raw_token: String?): Call<String>

    @POST("/models/{id}/ask")
    fun askModel(@Path("id") id: String?, @Body file: RequestBody): Call<String>

    /**
     * No body is declared, so Retrofit sends an empty body for this POST; putAction below does the
     * same for PUT.
     */
    @POST("/{resources}/{target}/{action}")
    fun postAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String): Call<String>

    @POST("/{resources}/{target}/{action}")
    fun postActionWithParams(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String, @QueryMap param: HashMap<String, Any>): Call<String>

    @PUT("/{resources}/{target}/{action}")
    fun putAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String): Call<String>

    @POST("/{resources}/{target}/{action}")
    fun postFileAction(@Path("resources") resources: String, @Path("target") target: String?, @Path("action") action: String, @Body file: RequestBody): Call<String>

    /**
     * path is encoded as a single segment, so it can name only a top-level resource.
     */
    @POST("/{path}")
    fun uploadFile(@Path("path") path: String?, @Body file: RequestBody): Call<String>

    @GET("/{path}")
    fun getByPath(@Path("path") path: String): Call<String>

    @POST("/{path}/{mode}")
    fun uploadFileWithMode(@Path("path") path: String, @Path("mode") mode: String, @Body file: RequestBody): Call<String>

    @POST("/{path}/{mode}/{action}")
    fun postFileToAction(@Path("path") path: String?, @Path("mode") mode: String?, @Path("action") action: String?, @Body body: RequestBody?): Call<String>

    @POST("/{path}/{id}/{mode}")
    fun postFileToIdMode(@Path("path") path: String?, @Path("id") id: String?, @Path("mode") mode: String?, @Body body: RequestBody?): Call<String>

    /**
     * confirm is an Int and is always sent, e.g. confirm=1 gives DELETE /{path}/{id}?confirm=1.
     */
    @DELETE("/{path}/{id}")
    fun deleteById(@Path("path") path: String?, @Path("id") id: String?, @Query("confirm") confirm: Int): Call<String>

    /**
     * The parameterless methods below hit fixed paths and send only what the client's interceptors
     * add.
     */
    @GET("/status")
    fun getStatus(): Call<String>

    @GET("/check_update")
    fun checkUpdate(): Call<String>

    @GET("/reviews/meta/categories")
    fun getReviewCategories(): Call<String>

    @GET("/popular")
    fun getPopular(): Call<String>

    @POST("/users/logout")
    fun logout(): Call<String>
}
