/*
 * When the response arrives, marks the message as deleted, then runs the given runnable through
 * NetworkHelper.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.model.content.message.Message
import retrofit2.Response

internal class DeleteMessageHandler(
    private val message: Message,
    private val runnable: Runnable
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        // The flag is set first so that the runnable already sees the message as deleted.
        message.deleted = true
        NetworkHelper.run(runnable)
    }
}
