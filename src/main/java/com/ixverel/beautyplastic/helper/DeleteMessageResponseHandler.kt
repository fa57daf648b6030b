/*
 * When invoked with any response, marks the message as deleted and then hands the stored runnable
 * to NetworkHelper.run, without reading the response.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.message.Message
import retrofit2.Response

internal class DeleteMessageResponseHandler(private val message: Message, private val runnable: Runnable) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        message.isDeleted = true
        NetworkHelper.run(runnable)
    }
}
