/*
 * Builds and sends one upload POST request for a batch of replay events. The device, session and
 * sequence number go in the query. The events go in a JSON body, and the key and client details go
 * in the headers.
 */
package com.amplitude

import com.google.gson.Gson
import java.util.ArrayList

internal class RequestBuilder(private val logger: DelegatingLogger) {
    fun buildRequest(
        serverUrl: String,
        apiKey: String,
        deviceId: String,
        sessionId: String,
        sequenceNumber: Int,
        events: ArrayList<Any>,
        packageName: String,
        library: String,
        sampleRate: Number,
    ): UploadResponse {
        // The query holds exactly four pairs. The sequence number is sent as decimal text, so 7
        // becomes "7".
        val query = listOf(
            KeyValuePair("device_id", deviceId),
            KeyValuePair("session_id", sessionId),
            KeyValuePair("seq_number", sequenceNumber.toString()),
            KeyValuePair("mobile_translation", "false")
        )

        // The body has the form {"version":2,"events":[...]}, with each event serialized by Gson's
        // default rules.
        val payload = mapOf("version" to 2, "events" to events)
        val body = GSON.toJson(payload)

        // The sample rate is sent as its toString form, so 0.5 becomes "0.5" and 1 becomes "1".
        val headers = mapOf(
            "Content-Type" to "application/json",
            "Accept" to "*/*",
            "Authorization" to "Bearer $apiKey",
            "X-Client-Version" to "2",
            "X-Client-Bundle-Id" to packageName,
            "X-Client-Sample-Rate" to sampleRate.toString(),
            "X-Sampling-Hash-Alg" to "xxhash32",
            "X-Client-Library" to library,
            "X-Client-Platform" to "Android",
        )

        // Runs the request synchronously and returns its response to the caller.
        val request = HttpRequest("POST", serverUrl, body, headers, query, logger)
        return request.execute()
    }

    companion object {
        private val GSON = Gson()
    }
}
