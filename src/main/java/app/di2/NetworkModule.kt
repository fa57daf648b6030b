/*
 * Builds the app's HTTP stack in four steps meant to be chained: provideHeaderInterceptor makes
 * the header interceptor, provideOkHttpClient puts it into a client, provideRetrofit wraps that
 * client with a Gson converter, and provideApiService creates the ReviewApiService from the
 * result. No state is kept between calls, so each call builds a new instance.
 */
package app.di2

import android.content.Context
import app.net.interceptor.EmptyBodyInterceptor
import app.net.interceptor.HeaderInterceptor
import com.pritalix.android.data.di.ApiHostValidator as TrustChecker
import javax.inject.Provider as HeadersProvider
import app.registry.ResponseClassRegistry
import app.remote.api.ReviewApiService
import com.pritalix.remote.gson.ApiResponseTypeAdapterFactory
import com.pritalix.remote.gson.ModelResponseTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    fun provideOkHttpClient(
        headerInterceptor: Interceptor,
        enableLogging: Boolean
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the header
        // interceptor comes before the empty-body one, and the logger, added last, sees the
        // request after both have run.
        val builder = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(EmptyBodyInterceptor())

        if (enableLogging) {
            builder.addInterceptor(
                HttpLoggingInterceptor().apply {
                    // BODY logs the request and response lines, the headers and the full bodies.
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
        }

        return builder.build()
    }

    fun provideRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
        // Every Retrofit built here parses and writes dates as "yyyy-MM-dd HH:mm:ss" and uses both
        // response adapter factories.
        val gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapterFactory(ApiResponseTypeAdapterFactory())
            .registerTypeAdapterFactory(ModelResponseTypeAdapterFactory(ResponseClassRegistry))
            .create()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun provideApiService(
        context: Context,
        retrofit: Retrofit
    ): ReviewApiService {
        return retrofit.create(ReviewApiService::class.java)
    }

    fun provideHeaderInterceptor(
        headers: HeadersProvider<Map<String, String>>,
        trustChecker: TrustChecker
    ): Interceptor {
        // The lambda calls the provider's get() each time the interceptor invokes it, so the
        // header map is not fixed when the interceptor is built.
        return HeaderInterceptor(
            headerProvider = { resolveHeaders(headers) },
            trustChecker = trustChecker
        )
    }

    private fun resolveHeaders(headers: HeadersProvider<Map<String, String>>): Map<String, String> {
        return headers.get()
    }
}
