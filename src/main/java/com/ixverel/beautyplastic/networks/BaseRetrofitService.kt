/*
 * Gives subclasses a createService helper that builds a Retrofit proxy on one OkHttp client setup
 * per instance. That setup has fixed 40-second timeouts, the header interceptor, and header-level
 * logging only in debug builds.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.utils.AppUtil
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.create
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitService {
    /**
     * Reads Global.instance.baseUrl on each call, so calling it again after the base URL changes
     * yields a service aimed at the new host.
     */
    protected inline fun <reified T> createService() =
        Retrofit.Builder()
            .baseUrl(Global.instance.baseUrl)
            .addConverterFactory(StringConverterFactory())
            .client(clientBuilder.build())
            .build()
            .create(T::class.java)

    companion object {
        // Interceptors run in the order they are added, so HeaderInterceptor changes the request
        // first and the debug logger then records the headers it added, with the secret ones
        // redacted.
        private fun createClientBuilder(baseService: BaseRetrofitService): OkHttpClient.Builder =
            OkHttpClient.Builder()
                .readTimeout(40L, TimeUnit.SECONDS)
                .writeTimeout(40L, TimeUnit.SECONDS)
                .connectTimeout(40L, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor())
                .also {
                    if (AppUtil.isDebugBuild()) {
                        it.addInterceptor(baseService.loggingInterceptor)
                    }
                }

        private fun createLoggingInterceptor(): HttpLoggingInterceptor =
            HttpLoggingInterceptor().also { interceptor ->
                interceptor.level = HttpLoggingInterceptor.Level.HEADERS // NONE, BASIC,HEADER,BODY
                // 인증 정보는 로그에 남기지 않음
                interceptor.redactHeader("Authorization")
                interceptor.redactHeader("client-secret")
            }
    }

    /**
     * Lazy and per instance because createClientBuilder takes the instance to reach it; the debug
     * check runs once, when clientBuilder is first used.
     */
    private val loggingInterceptor: HttpLoggingInterceptor by lazy {
        createLoggingInterceptor()
    }

    protected val clientBuilder: OkHttpClient.Builder by lazy {
        createClientBuilder(this)
    }
}
