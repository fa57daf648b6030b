/*
 * Converts a Sendbird BaseMessage into a plain record whose type is chosen from the message's
 * runtime class, and answers whether its custom type marks it as blinded or its JSON data lists a
 * given user as a reporter.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.google.gson.annotations.SerializedName
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import com.sendbird.android.user.Sender
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import org.json.JSONObject

data class RealTimeTalkMessage(
    val messageId: Long,
    @SerializedName("type")
    val messageType: MessageType,
    val customType: String,
    val channelUrl: String,
    val user: Sender?,
    val message: String,
    var data: String?,
    val createdAt: Long
) {

    constructor(message: BaseMessage): this(
        messageId = message.messageId,
        messageType = MessageType.of(message),
        customType = message.customType,
        channelUrl = message.channelUrl,
        user = message.sender,
        message = message.message,
        data = message.data,
        createdAt = message.createdAt,
    )

    enum class MessageType (val type: String) {
        @SerializedName("MESG")
        MESSAGE("MESG"),
        @SerializedName("FILE")
        FILE("FILE"),
        @SerializedName("ADMM")
        ADMIN("ADMM");

        companion object {
            /**
             * Subclasses are checked in order, and any message that is neither a UserMessage nor a
             * FileMessage falls to ADMIN.
             */
            fun of(message: BaseMessage): MessageType {
                return when (message) {
                    is UserMessage -> MESSAGE
                    is FileMessage -> FILE
                    else -> ADMIN
                }
            }
        }
    }

    fun checkBlindType(): Boolean {
        return customType == RealTimeTalkManager.MessageCustomType.MESSAGE_BLIND.type
    }

    fun checkReportedBy(userId: String?): Boolean {
        if (data.isNullOrEmpty() || userId.isNullOrEmpty()) { return false }
        val jsonProfile = JSONObject(data!!)
        if (!jsonProfile.has(RealTimeTalkManager.CustomKey.DATA_MESSAGE_REPORTED_USER_ID.key)) { return false }
        // The stored value is split on commas and matched exactly, so "u1,u2" matches "u2" but
        // "u1, u2" does not; null or empty data or id returns false, and data that is not a JSON
        // object makes JSONObject throw.
        return jsonProfile.getString(RealTimeTalkManager.CustomKey.DATA_MESSAGE_REPORTED_USER_ID.key).split(",").contains(userId)
    }
}
