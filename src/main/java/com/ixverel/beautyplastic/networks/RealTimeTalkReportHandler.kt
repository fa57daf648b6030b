/*
 * Runs once the chat-message report request returns, without looking at the response status, and
 * records the report through RealTimeTalkManager for the current user. ReportMessageCallback then
 * hands the message to onReported.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import retrofit2.Response

internal class RealTimeTalkReportHandler(
    private val chatRoom: RealTimeTalk,
    private val chatMessage: RealTimeTalkMessage,
    private val onReported: ((RealTimeTalkMessage) -> Unit)?,
) : (Response<String>) -> Unit {
    override fun invoke(it: Response<String>) {
        // If there is no current user or no user id, nothing is recorded and onReported never
        // runs.
        RealTimeTalkManager.getCurrentUser()?.userId?.let { userId: String ->
            RealTimeTalkManager.reportedMessage(
                chatRoom,
                chatMessage,
                userId,
                ReportMessageCallback(onReported, chatMessage)
            )
        }
    }
}
