/*
 * Builds one shared OkHttp client and three Retrofit services on top of it, once, on first access
 * to the object, each service pointed at its own base URL. Every service decodes responses with
 * the same custom Gson wrapped in BaseRepoConverterFactory, so any BaseRepo result is updated as
 * it is decoded. Base URLs come from string resources when the app context is available and fall
 * back to fixed hosts otherwise.
 */
package io.channel.plugin.android.network

import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.util.ParseUtils

import io.channel.okhttp3.OkHttpClient
import io.channel.okhttp3.logging.HttpLoggingInterceptor
import io.channel.plugin.android.network.interceptor.LanguageInterceptor
import io.channel.plugin.android.network.interceptor.RetrofitInterceptor
import io.channel.plugin.android.network.interceptor.ServerTimeInterceptor
import io.channel.plugin.android.network.interceptor.UserAgentInterceptor
import io.channel.retrofit2.Retrofit
import io.channel.retrofit2.converter.gson.GsonConverterFactory

internal object ApiService {
    /**
     * Level NONE means this interceptor logs nothing while it stays in the chain.
     */
    private val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    private val client: OkHttpClient
    val documentApi: DocumentApi
    val frontApi: ChannelApi
    val appStoreApi: AppStoreApi

    /**
     * Application interceptors run in the order added, so the logging interceptor, placed last,
     * sees each request after the other four have changed it. The base URLs are read only here, so
     * a missing app context at first access fixes the fallback hosts for the life of the process.
     */
    init {
        /**
         * Client
         */
        client = OkHttpClient.Builder()
            .addInterceptor(LanguageInterceptor())
            .addInterceptor(RetrofitInterceptor())
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(ServerTimeInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()

        /**
         * Front API
         */
        frontApi = with(Retrofit.Builder()) {
            baseUrl(getFrontBaseUrl())
            client(client)
            // The wrapper adds the BaseRepo update step to Gson decoding; the same converter setup
            // repeats for the other two services.
            addConverterFactory(
                BaseRepoConverterFactory(
                    GsonConverterFactory.create(
                        ParseUtils.getCustomGson()
                    )
                )
            )
            build().create(ChannelApi::class.java)
        }

        /**
         * App Store API
         */
        appStoreApi = with(Retrofit.Builder()) {
            baseUrl(getAppStoreBaseUrl())
            client(client)
            addConverterFactory(
                BaseRepoConverterFactory(
                    GsonConverterFactory.create(
                        ParseUtils.getCustomGson()
                    )
                )
            )
            build().create(AppStoreApi::class.java)
        }

        /**
         * Document API
         */
        documentApi = with(Retrofit.Builder()) {
            baseUrl(getDocumentBaseUrl())
            client(client)
            addConverterFactory(
                BaseRepoConverterFactory(
                    GsonConverterFactory.create(
                        ParseUtils.getCustomGson()
                    )
                )
            )
            build().create(DocumentApi::class.java)
        }
    }

    private fun getAppStoreBaseUrl(): String {
        // A null context yields the fixed host below instead of the resource value.
        return ChannelIO.getAppContext()?.getString(R.string.app_store_api_endpoint)
            ?: "https://app-store-api.channel.io"
    }

    private fun getDocumentBaseUrl(): String {
        return ChannelIO.getAppContext()?.getString(R.string.document_api_endpoint)
            ?: "https://document-api.channel.io"
    }

    private fun getFrontBaseUrl(): String {
        return ChannelIO.getAppContext()?.getString(R.string.api_endpoint)
            ?: "https://api.channel.io"
    }

}
