/*
 * Creates the Retrofit service for the behavior-log endpoints, choosing the base host from
 * AppUtil.environment and logging headers only outside release builds.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.networks.ToStringConverterFactory
import com.ixverel.beautyplastic.utils.AppUtil
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

@StabilityInferred(parameters = 0)
object UblDataRequestService {
    private val httpLoggingInterceptor: HttpLoggingInterceptor by lazy {
        HttpLoggingInterceptor().apply {
            // HEADERS logs request and response lines and headers but not bodies, so log payloads
            // are not printed.
            level = HttpLoggingInterceptor.Level.HEADERS
        }
    }

    /**
     * One builder is created lazily and kept, and each api() call builds a new client from it.
     */
    private val client: OkHttpClient.Builder by lazy {
        OkHttpClient.Builder().apply {
            if (AppUtil.isNotRelease) {
                addNetworkInterceptor(httpLoggingInterceptor)
            }
        }
    }

    /**
     * Returns a new Retrofit service and OkHttpClient on every call, so callers that call it
     * repeatedly create a new pair each time.
     */
    fun api(): UblDataInterface {
        return Retrofit.Builder()
            .baseUrl(
                when (AppUtil.environment) {
                    AppUtil.Environment.LIVE -> "https://log.tracker.example/"
                    AppUtil.Environment.STAGE -> "https://stage.log.tracker.example/"
                    AppUtil.Environment.SPRINT -> "https://sprint.log.tracker.example/"
                }
            )
            .addConverterFactory(ToStringConverterFactory())
            .client(client.build())
            .build()
            .create(UblDataInterface::class.java)
    }
}
