/*
 * Retrofit endpoints that send logs, either in bulk as a POST body or singly as GET query
 * parameters.
 */
package logging

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LogService {

    @POST("/ubl/bulk")
    fun sendBulkLogs(@Body logs: List<@JvmSuppressWildcards Any>): Call<String>

    @GET("/ubl/single")
    fun sendSingleLog(@QueryMap log: Map<String, @JvmSuppressWildcards Any>): Call<String>
}
