/*
 * Declares endpoints that each take a full or relative @Url instead of a fixed path. Each returns
 * Call<String>, so the body arrives as raw text; this needs a String converter on the Retrofit
 * instance.
 */
package app.network2

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface RetrofitService {
    // Query String 방식 GET 요청 (Map)
    @GET
    fun get(@Url url: String?): Call<String>

    @GET
    fun getQuery(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>?
    ): Call<String>


    // Body 방식 요청
    @POST
    fun postWithBody(@Url url: String?, @Body body: RequestBody?): Call<String>

    @PUT
    fun putWithBody(@Url url: String?, @Body body: RequestBody?): Call<String>

    @PATCH
    fun patchWithBody(@Url url: String?, @Body requestBody: RequestBody?): Call<String>

    @DELETE
    fun delete(@Url url: String?): Call<String>

    @HTTP(method = "DELETE", hasBody = true)
    fun deleteWithBody(@Url url: String?, @Body body: RequestBody?): Call<String>

    @DELETE
    fun deleteQuery(
        @Url url: String,
        @QueryMap queryParams: Map<String, @JvmSuppressWildcards Any?>?
    ): Call<String>


    // Form 방식 POST/PUT/PATCH 요청 (Map)
    @FormUrlEncoded
    @POST
    fun postForm(
        @Url url: String?,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>?
    ): Call<String>

    @FormUrlEncoded
    @PUT
    fun putForm(
        @Url url: String?,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>?
    ): Call<String>


    @FormUrlEncoded
    @PATCH
    fun patchForm(
        @Url url: String?,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>?
    ): Call<String>
}
