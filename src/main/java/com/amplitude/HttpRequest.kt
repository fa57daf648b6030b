/*
 * Performs one blocking HTTP call and reports it as an UploadResponse. execute opens the
 * connection through openConnection2, which appends URL-encoded query parameters and sets the
 * method, timeouts and headers. execute then writes the UTF-8 body if there is one, reads the
 * status and passes the connection to readResponseBody. Failures are logged through the
 * DelegatingLogger rather than thrown, and an opened connection is disconnected in the finally
 * block.
 */
package com.amplitude

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class HttpRequest(
    val method: String,
    val url: String,
    val body: String?,
    val headers: Map<String, String>,
    val queryParams: List<KeyValuePair>,
    val logger: DelegatingLogger
) {
    /**
     * Never throws. On any failure the result keeps whatever fields were set before it, and
     * UploadResponse's own defaults for the rest.
     */
    fun execute(): UploadResponse {
        val result = UploadResponse()
        var connection: HttpURLConnection? = null

        try {
            connection = openConnection2(url, headers, queryParams)
            // A null body is treated as empty, so nothing is written and bodySize is 0.
            val bodyBytes = body?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)

            if (bodyBytes.isNotEmpty()) {
                connection.outputStream.use { outputStream ->
                    outputStream.write(bodyBytes)
                    outputStream.flush()
                }
            }

            result.bodySize = bodyBytes.size
            // Reading responseCode after the body is written is what sends the request and waits
            // for the reply.
            result.statusCode = connection.responseCode
            result.responseBody = readResponseBody(connection)

        } catch (t: Throwable) {
            // Log the failure; the partially filled result is still returned
            logger.errorWithThrowable(t, ConnectionErrorMessage(t))
        } finally {
            connection?.disconnect()
        }

        return result
    }

    fun openConnection2(url: String, headers: Map<String, String>, queryParams: List<KeyValuePair>): HttpURLConnection {
        val urlWithParams = StringBuilder(url)
        // Example: base plus the pairs (a, "1 2") and (b, "&") becomes base?a=1+2&b=%26. An empty
        // list leaves the URL unchanged.
        queryParams.forEachIndexed { index, pair ->
            if (index == 0) {
                urlWithParams.append("?")
            } else {
                urlWithParams.append("&")
            }
            val encodedKey = URLEncoder.encode(pair.key, Charsets.UTF_8.name())
            val encodedValue = URLEncoder.encode(pair.value, Charsets.UTF_8.name())
            urlWithParams.append("$encodedKey=$encodedValue")
        }

        val connection = FirebasePerfUrlConnection.instrument(URL(urlWithParams.toString()).openConnection()) as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = method != "GET"
        connection.doInput = true
        connection.connectTimeout = 15000 // 15 seconds
        connection.readTimeout = 201000   // 201 seconds
        headers.forEach { (key, value) ->
            connection.setRequestProperty(key, value)
        }

        return connection
    }

    fun readResponseBody(connection: HttpURLConnection): String {
        return try {
            val responseCode = connection.responseCode
            // 2xx replies are read from inputStream and others from errorStream, with a fixed text
            // used when the server sent no error body.
            val inputStream = when (responseCode) {
                in 200..299 -> connection.inputStream
                else -> connection.errorStream ?: ByteArrayInputStream("Error: No stream available".toByteArray(Charsets.UTF_8))
            }
            inputStream.bufferedReader().use { it.readText() }
        } catch (t: Throwable) {
            // Log the failure and fall back to a fixed error text
            logger.errorWithThrowable(t, ResponseBodyErrorMessage())
            "Error: Unable to read response body"
        }
    }
}
