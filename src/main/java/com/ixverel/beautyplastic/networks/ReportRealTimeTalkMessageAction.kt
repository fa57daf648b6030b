/*
 * Deferred action that gathers the room id, the sender's user id and the message id of one chat
 * message. It then opens the "realtalk" report dialog, whose reason goes to
 * RealTimeTalkReasonHandler.
 */
package com.ixverel.beautyplastic.networks

import android.content.Context
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage

internal class ReportRealTimeTalkMessageAction(
    private val chatRoom: RealTimeTalk,
    private val chatMessage: RealTimeTalkMessage,
    private val context: Context,
    private val onReported: ((RealTimeTalkMessage) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // Returns silently, showing no dialog, when the room has no id or the message has no user
        // id.
        val chatRoomUrl = chatRoom.id ?: return
        val respondentId = chatMessage.user?.userId ?: return
        val messageId = chatMessage.messageId

        NetworkHelper.showReportDialog(
            context, "realtalk", RealTimeTalkReasonHandler(
                chatRoomUrl, chatRoom, messageId, respondentId, chatMessage, onReported
            )
        )
    }
}
