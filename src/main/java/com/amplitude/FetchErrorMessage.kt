/*
 * Builds, only when invoked, the remote config fetch error message from the response's status code
 * and body.
 */
package com.amplitude

internal class FetchErrorMessage(
    private val response: UploadResponse,
) : Function0<String> {
    override fun invoke(): String = "Error fetching remote config: ${response.statusCode} ${response.body}"
}
