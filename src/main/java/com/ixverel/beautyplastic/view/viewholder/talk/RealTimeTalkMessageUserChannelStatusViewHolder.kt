/*
 * Renders system messages announcing that users joined or left a chat room as one line of text.
 * bind picks join or leave by searching the raw message data string. The matching helper parses
 * that data as JSON and collects nicknames from its users array. No clickable views are
 * registered, and emoji reactions are ignored.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import android.widget.TextView
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.Reaction
import com.sendbird.uikit.activities.viewholder.GroupChannelMessageViewHolder
import com.sendbird.uikit.consts.MessageGroupType
import com.sendbird.uikit.interfaces.OnItemClickListener
import com.sendbird.uikit.interfaces.OnItemLongClickListener
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.toJsonObject

class RealTimeTalkMessageUserChannelStatusViewHolder(itemView: View) : GroupChannelMessageViewHolder(itemView) {
    private val clickableViewMap = LinkedHashMap<String, View>()

    private val messageJoinUserTextView: TextView by lazy { itemView.findViewById(R.id.message_join_user) }

    /**
     * For data such as {"users":[{"nickname":"A"},{"nickname":"B"}]} the text becomes "A, B"
     * followed by the join sentence. An entry without a nickname gives the unknown placeholder,
     * and a missing users array gives one placeholder for the whole list. Any exception while
     * reading keeps the preset fallback sentence.
     */
    private fun setupJoinUser(message: BaseMessage) {
        var result = "(알 수 없음)님이 채팅방에 들어왔습니다."
        try {
            result = buildString {
                val jsonObject = message.data.toJsonObject()
                val array = jsonObject?.get("users")?.asJsonArray
                val nicknames = array?.joinToString(", ") { it.asJsonObject.get("nickname")?.asString ?: "(알 수 없음)" }
                append(nicknames ?: "(알 수 없음)")
                append("님이 채팅방에 들어왔습니다.")
            }
        } catch (_: Exception) {}
        messageJoinUserTextView.text = result
    }

    /**
     * Uses the same parsing as setupJoinUser with the leave sentence, written into the same
     * TextView.
     */
    private fun setupLeaveUser(message: BaseMessage) {
        var result = "(알 수 없음)님이 나갔어요."
        try {
            result = buildString {
                val jsonObject = message.data.toJsonObject()
                val array = jsonObject?.get("users")?.asJsonArray
                val nicknames = array?.joinToString(", ") { it.asJsonObject.get("nickname")?.asString ?: "(알 수 없음)" }
                append(nicknames ?: "(알 수 없음)")
                append("님이 나갔어요.")
            }
        } catch (_: Exception) {}
        messageJoinUserTextView.text = result
    }


    override fun bind(channel: BaseChannel, message: BaseMessage, messageGroupType: MessageGroupType) {

        // These are plain substring checks on the raw data. Join is tested first, so data
        // containing both markers is shown as a join.
        if(message.data.contains("USER_JOIN")) {
            setupJoinUser(message)
        } else if(message.data.contains("USER_LEAVE")) {
            setupLeaveUser(message)
        }

    }

    override fun getClickableViewMap(): Map<String, View> {
        return clickableViewMap
    }

    override fun setEmojiReaction(reactionList: List<Reaction>, emojiReactionClickListener: OnItemClickListener<String>?, emojiReactionLongClickListener: OnItemLongClickListener<String>?, moreButtonClickListener: View.OnClickListener?) {
        // noop
    }


}
