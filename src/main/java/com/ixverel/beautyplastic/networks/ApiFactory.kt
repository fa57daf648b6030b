package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import retrofit2.Retrofit

/**
 * Hands out the app's REST service under the names its callers use. Every one of them is
 * ServerUrlConfig's current ApiService2, so a changed server URL reaches them all.
 */
object ApiFactory : BaseRetrofitService() {
    @JvmStatic
    fun getApiService(): ApiService2 = ServerUrlConfig.getApiService()

    val apiService: ApiService2
        @JvmName("apiServiceValue") get() = getApiService()

    fun getInstance(): ApiService2 = getApiService()

    fun getApi(): ApiService2 = getApiService()

    fun getService(): ApiService2 = getApiService()

    fun getRoutowApi(): ApiService2 = getApiService()

    /** A Retrofit on the current base URL with the app's client, for the typed APIs. */
    fun getRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(Global.instance.baseUrl)
            .addConverterFactory(StringConverterFactory())
            .client(clientBuilder.build())
            .build()
}
