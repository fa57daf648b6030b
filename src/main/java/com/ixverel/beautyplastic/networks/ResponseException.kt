/*
 * Exception that carries a Retrofit String response and uses that response's message as its text.
 */
package com.ixverel.beautyplastic.networks

import retrofit2.Response

data class ResponseException(
    val response: Response<String>
) : Exception(response.message())
