package com.ixverel.beautyplastic.networks

/** The app's current REST service, as read by the request helpers. */
val apiService: ApiService2
    get() = ServerUrlConfig.getApiService()

fun apiService(): ApiService2 = ServerUrlConfig.getApiService()
