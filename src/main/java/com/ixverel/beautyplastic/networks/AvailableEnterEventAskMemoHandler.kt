/*
 * Reads a deny reason, title and scheme from a JSON response body and hands them to an optional
 * callback. Any exception thrown while parsing is swallowed, so a failure simply means the
 * callback is not called.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import retrofit2.Response

internal class AvailableEnterEventAskMemoHandler(
    private val callback: ((EventAskMemoEnterDenyReason, title: String?, scheme: String?) -> Unit)?
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        try {
            response.body()?.let {
                val json = it.toJsonObject() ?: return

                val type = json.getOrNull("type")?.asString
                val scheme = json.getOrNull("scheme")?.asString
                val title = json.getOrNull("name")?.asString
                // Only the reason is required. Title and scheme may reach the callback as null,
                // but a missing or unmapped type ends the call without invoking it.
                val reason = EventAskMemoEnterDenyReason.of(type) ?: return

                callback?.invoke(reason, title, scheme)
            }
        } catch (e: Exception) {
        }
    }
}
