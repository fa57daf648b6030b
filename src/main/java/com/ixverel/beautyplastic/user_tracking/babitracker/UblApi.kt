/*
 * Retrofit endpoints for behaviour logs: one log sent as GET query parameters, or a batch sent as
 * a JSON POST body; both read the reply as a String.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UblApi {

    @GET("/ubl/single")
    fun sendSingle(
        @QueryMap
        log: Map<String, @JvmSuppressWildcards Any>
    ): Call<String>

    @POST("/ubl/bulk")
    fun sendBulk(@Body logs: List<UserBehaviorLog>): Call<String>
}
