/*
 * Handles a failed join response by first handing it to NetworkErrorHelper. It then reads the
 * numeric "code" from the error body, maps it to a SendbirdErrorMessage and reports that message
 * through onError. A deleted-channel code also flags the talk as deleted. Any missing step or
 * thrown exception falls back to the DEFAULT message.
 */
package com.ixverel.beautyplastic.manager

import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import retrofit2.Response

class JoinErrorResponseHandler(private val talk: RealTimeTalk, private val onError: ((String) -> Unit)?) :
    (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        NetworkErrorHelper.handleError(response, null)
        try {
            response.errorBody()
                ?.string()
                ?.toJsonObject()
                ?.get("code")
                ?.asInt
                ?.let { SendbirdErrorMessage.of(it) }
            ?.let {
                // Example: code 400201 maps to CHANNEL_DELETED, so the talk is marked deleted
                // before its message is reported; 400750 only reports the banned message.
                if (it == SendbirdErrorMessage.CHANNEL_DELETED) {
                    ContentDeletionHelper.setDeleteVariable(talk)
                }
                onError?.invoke(it.message)
            } ?: onError?.invoke(SendbirdErrorMessage.DEFAULT.message)
        } catch (e: Exception) {
            onError?.invoke(SendbirdErrorMessage.DEFAULT.message)
        }
    }
}
