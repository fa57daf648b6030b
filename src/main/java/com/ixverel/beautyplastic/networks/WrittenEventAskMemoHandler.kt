/*
 * Reads is_write from the JSON body and passes it to the callback. If the body is missing, is not
 * JSON, or lacks the field, the callback is never called.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toJsonObject
import retrofit2.Response

internal class WrittenEventAskMemoHandler(
    private val callback: (isWrite: Boolean) -> Unit
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        response.body()?.let {
            val json = it.toJsonObject() ?: return

            json.getOrNull("is_write")?.let { write ->
                callback.invoke(write.asBoolean)
            }
        }
    }
}
