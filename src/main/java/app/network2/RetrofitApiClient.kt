/*
 * Adapts a Retrofit instance to ApiService2. Each suspend method picks a RetrofitService call
 * through a private builder in the companion and hands it to await, which enqueues it and resumes
 * with an ApiResult. Query methods fall back to the plain GET or DELETE when their map is null or
 * empty. Form methods copy a read-only map into the MutableMap type the form builders declare. The
 * companion also builds an OkHttpClient with fixed timeouts, the optional header interceptor and
 * optional logging.
 */
package app.network2

import kotlinx.coroutines.suspendCancellableCoroutine
import network.ApiRequest
import network.ApiResult
import network.ApiService2
import network.LogLevelSetting
import network.NetworkConfig
import network.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class RetrofitApiClient(retrofit: Retrofit) : ApiService2 {
    /**
     * The proxy is created once per client and shared by every request. The companion builders
     * reach it through their apiClient argument.
     */
    private val service = retrofit.create(RetrofitService::class.java)
    companion object ClientFactory {

        // Maps each LogLevelSetting to the HttpLoggingInterceptor level of the same name. The when
        // has no else, so it compiles only while it covers every LogLevelSetting value.
        private fun createLoggingInterceptor(level: LogLevelSetting): HttpLoggingInterceptor {
            val interceptor = HttpLoggingInterceptor()
            val logLevel = when (level) {
                LogLevelSetting.NoneLogLevel -> HttpLoggingInterceptor.Level.NONE
                LogLevelSetting.BodyLogLevel -> HttpLoggingInterceptor.Level.BODY
                LogLevelSetting.HeadersLogLevel -> HttpLoggingInterceptor.Level.HEADERS
                LogLevelSetting.BasicLogLevel -> HttpLoggingInterceptor.Level.BASIC
            }
            interceptor.level = logLevel
            return interceptor
        }

        // The header interceptor is added before logging, and application interceptors run in that
        // order. As a result, the log shows the headers it set, and an exception from further down
        // passes through logging before RetrofitInterceptor turns it into a response. A null
        // logLevel or appHeaderInterceptor leaves that interceptor out.
        fun buildClient(config: NetworkConfig.RetrofitConfig): OkHttpClient {

            val logging =
                config.logLevel?.let { createLoggingInterceptor(it) }
            //connection timeouts settings

            val builder = OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)

            config.appHeaderInterceptor?.let {
                builder.addInterceptor(RetrofitInterceptor(it))
            }

            logging?.let { logInterceptor ->
                builder.addInterceptor(logInterceptor)
            }

            return builder.build()
        }
        
        // --- Call 빌더들 ---

        private fun getQueryCall(
            params: Map<String, Any?>?, // nullable 그대로 유지
            apiClient: RetrofitApiClient,
            url: String
        ): Call<String> {
            // Retrofit rejects a null @QueryMap, so a null or empty map goes to the plain GET. For
            // example, mapOf("page" to 2) on url "list" becomes a GET of list?page=2.
            return if (params.isNullOrEmpty()) {
                apiClient.service.get(url)
            } else {
                // A map that is already mutable is passed as is; any other map is copied.
                val queryParams = if (params is MutableMap<String, Any?>) params else params.toMutableMap()
                apiClient.service.getQuery(url, queryParams)
            }
        }

        private fun postBodyCall(
            apiClient: RetrofitApiClient,
            url: String,
            requestBody: ApiRequest?
        ): Call<String> {
            val body = requestBody?.toRequestBody()
            return apiClient.service.postWithBody(url, body)
        }

        private fun deleteBodyCall(
            apiClient: RetrofitApiClient,
            url: String,
            requestBody: ApiRequest?
        ): Call<String> {
            val body = requestBody?.toRequestBody()
            return apiClient.service.deleteWithBody(url, body)
        }

        private fun putBodyCall(
            apiClient: RetrofitApiClient,
            url: String,
            requestBody: ApiRequest?
        ): Call<String> {
            val body = requestBody?.toRequestBody()
            return apiClient.service.putWithBody(url, body)
        }

        private fun patchBodyCall(
            apiClient: RetrofitApiClient,
            url: String,
            requestBody: ApiRequest?
        ): Call<String> {
            val body = requestBody?.toRequestBody()
            return apiClient.service.patchWithBody(url, body)
        }

        private fun deleteQueryCall(
            params: Map<String, Any?>?, // nullable 그대로 유지
            apiClient: RetrofitApiClient,
            url: String
        ): Call<String> {
            // Same null-or-empty rule as getQueryCall, with DELETE instead of GET.
            return if (params.isNullOrEmpty()) {
                apiClient.service.delete(url)
            } else {
                val queryParams = if (params is MutableMap<String, Any?>) params else params.toMutableMap()
                apiClient.service.deleteQuery(url, queryParams)
            }
        }

        // The map is passed straight through; the public form methods have already converted it,
        // and null stays null.
        private fun postFormCall(
            apiClient: RetrofitApiClient,
            url: String,
            params: MutableMap<String, Any?>?
        ): Call<String> = apiClient.service.postForm(url, params)

        private fun putFormCall(
            apiClient: RetrofitApiClient,
            url: String,
            params: MutableMap<String, Any?>?
        ): Call<String> = apiClient.service.putForm(url, params)

        private fun patchFormCall(
            apiClient: RetrofitApiClient,
            url: String,
            params: MutableMap<String, Any?>?
        ): Call<String> = apiClient.service.patchForm(url, params)
    }

    /**
     * The builder runs inside await, so the Call is created only once the coroutine is suspending.
     */
    override suspend fun getQuery(
        url: String,
        params: Map<String, Any?>?
    ): ApiResult = await { getQueryCall(params, this, url) }

    override suspend fun patchBody(
        url: String,
        requestBody: ApiRequest?
    ): ApiResult = await { patchBodyCall(this, url, requestBody) }

    override suspend fun postBody(
        url: String,
        requestBody: ApiRequest?
    ): ApiResult = await { postBodyCall(this, url, requestBody) }

    override suspend fun deleteQuery(
        url: String,
        params: Map<String, Any?>?
    ): ApiResult = await { deleteQueryCall(params, this, url) }

    override suspend fun deleteBody(
        url: String,
        requestBody: ApiRequest?
    ): ApiResult = await { deleteBodyCall(this, url, requestBody) }

    override suspend fun putBody(
        url: String,
        requestBody: ApiRequest?
    ): ApiResult = await { putBodyCall(this, url, requestBody) }


    /**
     * A read-only map is copied into a MutableMap to fit the form builder's parameter type; a null
     * map stays null.
     */
    override suspend fun postForm(
        url: String,
        params: Map<String, Any?>?
    ): ApiResult =
        await { postFormCall(this, url, params?.let { if (it is MutableMap<String, Any?>) it else it.toMutableMap() }) }

    override suspend fun putForm(
        url: String,
        params: Map<String, Any?>?
    ): ApiResult =
        await { putFormCall(this, url, params?.let { if (it is MutableMap<String, Any?>) it else it.toMutableMap() }) }

    override suspend fun patchForm(
        url: String,
        params: Map<String, Any?>?
    ): ApiResult =
        await { patchFormCall(this, url, params?.let { if (it is MutableMap<String, Any?>) it else it.toMutableMap() }) }


    /**
     * Bridges Retrofit's callback API to a suspend function. The Call is built and enqueued, and
     * the coroutine resumes from whichever callback runs. HTTP errors and transport failures both
     * resume with an ApiResult rather than an exception.
     */
    private suspend fun await(apiCall: () -> Call<String>): ApiResult =
        suspendCancellableCoroutine { cont ->

            val call = apiCall.invoke()
            // Cancelling the coroutine cancels the in-flight Call, so the request does not keep
            // running for a caller that has gone.
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // isSuccessful means a 2xx status. The body may still be null, as for a 204,
                    // and is passed on as is. A missing error body becomes an empty message.
                    if (response.isSuccessful) {
                        cont.resume(
                            ApiResult.Success(response.body())
                        )
                    } else {
                        // 오류 응답은 body를 문자열로 보존
                        cont.resume(
                            ApiResult.Failure(
                                response.code(),
                                Exception(response.errorBody()?.string() ?: "")
                            )
                        )
                    }
                }

                // Covers calls that got no HTTP response, such as an IOException or a cancelled
                // Call. Int.MIN_VALUE lies outside every real status code.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    cont.resume(ApiResult.Failure(Int.MIN_VALUE, t))
                }
            })
        }

}
