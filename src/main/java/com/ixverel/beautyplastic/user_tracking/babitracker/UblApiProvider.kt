/*
 * Builds the UblApi client. createApi takes the base URL from the app.log.baseUrl system property
 * when it is set and non-empty, and otherwise from the build environment. Each call builds a new
 * OkHttp client and Retrofit instance from one shared, lazily made builder that logs headers in
 * debug builds only.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import com.ixverel.beautyplastic.networks.StringConverterFactory
import com.ixverel.beautyplastic.utils.AppUtil
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UblApiProvider {
    const val LOG_URL_PROPERTY = "app.log.baseUrl"

    private val loggingInterceptor by lazy { createLoggingInterceptor() }

    /**
     * Made once on first use, so the debug interceptor is added once; each later build() call
     * makes a new client with the same settings.
     */
    private val clientBuilder by lazy { createClientBuilder() }

    private fun createClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        if (AppUtil.isDebugBuild()) {
            builder.addInterceptor(loggingInterceptor)
        }
        return builder
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // HEADERS logs request and response headers but not bodies.
        return HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS }
    }

    fun createApi(): UblApi {
        // Exhaustive when: a new Environment value won't compile until it has a host here.
        // LOG_URL_PROPERTY, when set, points the logs at another server (as Global's base URL setting).
        val ublLogHost = System.getProperty(LOG_URL_PROPERTY)?.takeIf { it.isNotEmpty() } ?: when (AppUtil.getEnvironment()) {
            AppUtil.Environment.LIVE -> "https://log.example/"
            AppUtil.Environment.STAGE -> "https://stage.log.example/"
            AppUtil.Environment.SPRINT -> "https://sprint.log.example/"
        }

        return Retrofit.Builder()
            .baseUrl(ublLogHost)
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(UblApi::class.java)
    }
}
