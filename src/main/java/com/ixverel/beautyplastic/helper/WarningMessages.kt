/*
 * Fetches a list of warning word groups from the server and matches user text against it.
 * requestWarnings asks for the common/message_warnings resource, parseWarnings turns each JSON
 * object's words array and message into a pair, and findWarnings returns the message of every
 * group with at least one word contained in the input. A non-empty list or a request already in
 * flight stops repeated fetches, and findWarnings returns an empty list until a fetch has been
 * parsed.
 */
package com.ixverel.beautyplastic.helper

import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import retrofit2.Response

object WarningMessages {
    private var loading = false
    /**
     * Each pair holds the trigger words and their message, in server array order.
     */
    private val warnings = ArrayList<Pair<List<String>, String>>()

    private fun parseWarnings(response: Response<*>) {
        try {
            val body = response.body() as String?
            if (body == null) return
            // A null body or an unparsable array keeps the previous warnings.
            val jsonArray = body.parseDataArray() ?: return

            // The list is cleared before mapping, so an element that throws mid-map leaves it
            // empty, and requestWarnings can fetch again.
            warnings.clear()

            val newWarnings = jsonArray.map { element ->
                val jsonWarning = element.asJsonObject

                val wordsType = object : TypeToken<List<String>>() {}.type
                val words: List<String> = GsonUtils.gson.fromJson(jsonWarning.get("words"), wordsType)

                val message: String = GsonUtils.gson.fromJson(jsonWarning.get("message"), String::class.java)

                words to message
            }
            warnings.addAll(newWarnings)
        } catch (e: Exception) {
        }
    }

    private fun resetLoading() {
        // This is called from the request's end handler, which lets requestWarnings run again.
        loading = false
    }

    fun requestWarnings() {
        if (warnings.isNotEmpty() || loading) return

        loading = true

        val requester = ServerUrlConfig.apiService.getResource("common", "message_warnings")

        NetworkManager.enqueueRequest(
            api = requester,
            successHandler = { response -> parseWarnings(response) },
            endHandler = { this.resetLoading() }
        )
    }

    // 입력 문자열에 경고 단어가 포함된 경고 메시지를 찾는 함수
    fun findWarnings(message: String?) : List<String> {
        val warningMessages = mutableListOf<String>()

        for ((words, warningMessage) in warnings) {
            if (words.isEmpty()) continue

            for (word in words) {
                // This is a case-sensitive substring match, and a null message matches nothing.
                if (message?.contains(word) == true) {
                    warningMessages.add(warningMessage)
                    // The break adds each group's message at most once. For example, groups
                    // (["a","b"], M1) and (["c"], M2) with the input "ab c" give [M1, M2].
                    break
                }
            }
        }
        return warningMessages

    }
}
