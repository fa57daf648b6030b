/*
 * Receives the reason picked in a chat-message report dialog and builds the report parameters from
 * the room, message and respondent captured at construction. It then posts them, and the response
 * goes to RealTimeTalkReportHandler together with the same room, message and callback.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalkMessage
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap

internal class RealTimeTalkReasonHandler(
    private val chatRoomUrl: String,
    private val chatRoom: RealTimeTalk,
    private val messageId: Long,
    private val respondentId: String,
    private val chatMessage: RealTimeTalkMessage,
    private val onReported: ((RealTimeTalkMessage) -> Unit)?,
) : (String?, String, String) -> Unit {
    override fun invoke(resourceType: String?, reasonType: String, reasonText: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["chatting_room_url"] = chatRoomUrl
        map["chatting_room_name"] = chatRoom.name
        map["message_id"] = messageId
        map["respondent_id"] = respondentId
        map["reason_type"] = reasonType

        // The free-text reason is sent only when the chosen type equals the
        // R.string.value_report_99 string and the text is non-empty; otherwise only reason_type
        // describes the reason.
        if (Global.appContext.getString(R.string.value_report_99) == reasonType && reasonText.isNotEmpty()) {
            map["reason"] = reasonText
        }

        // The resource type comes straight from the dialog, may be null, and is passed on
        // unchanged.
        val call = DataRequestService.api().postResourcesTarget(
            resourceType,
            "report",
            ProxyRetrofitQueryMap(map)
        )

        NetworkManager.request(
            call, null, RealTimeTalkReportHandler(
                chatRoom, chatMessage, onReported
            ), null, null
        )
    }
}
