/*
 * Builds a Retrofit-backed API client from a network config, with its base URL, converter and HTTP
 * client.
 */
package network

import app.network2.RetrofitApiClient
import retrofit2.Retrofit

object ApiServiceFactory {
    fun createApiService(networkConfig: NetworkConfig): RetrofitApiClient {
        // This when is an exhaustive expression over the sealed type, so a new config subtype will
        // not compile until it is handled here.
        val conf = when (networkConfig) {
            is NetworkConfig.RetrofitConfig -> networkConfig
        }
        val okhttpclient = RetrofitApiClient.buildClient(conf)
        val retrofitApi = Retrofit.Builder()
            .baseUrl(conf.baseUrl)
            .addConverterFactory(conf.factory)
            .client(okhttpclient)
            .build()

        return RetrofitApiClient(retrofit = retrofitApi)
    }

}
