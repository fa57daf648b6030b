/*
 * Retrofit endpoints for behavior logs: sendLogs posts a list as the request body, while sendLog
 * sends one log's map entries as GET query parameters, and both return the response as a String.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import kotlin.jvm.JvmSuppressWildcards
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UblDataInterface {
    @POST("/ubl/bulk")
    @JvmSuppressWildcards
    fun sendLogs(@Body logs: List<UserBehaviorLog>): Call<String>

    @GET("/ubl/single")
    @JvmSuppressWildcards
    fun sendLog(@QueryMap log: Map<String, @JvmSuppressWildcards Any>): Call<String>
}
