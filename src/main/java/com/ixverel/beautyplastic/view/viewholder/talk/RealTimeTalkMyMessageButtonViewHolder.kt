/*
 * Shows a chat message sent by the current user, in a Sendbird group channel, inside a custom
 * button message view, and sets the button label from the message's info type. The map of
 * clickable views is filled once at construction. The UIKit reads it through getClickableViewMap,
 * so a tap on the button, the content panel or the quote-reply panel is reported under its key.
 * bind runs for each item, and channels that are not group channels get only the UI config.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.Reaction
import com.sendbird.uikit.activities.viewholder.GroupChannelMessageViewHolder
import com.sendbird.uikit.consts.ClickableViewIdentifier
import com.sendbird.uikit.consts.MessageGroupType
import com.sendbird.uikit.interfaces.OnItemClickListener
import com.sendbird.uikit.interfaces.OnItemLongClickListener
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.talk.HospitalRealTimeTalkCover
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.view.custom.RealTimeTalkMyButtonMessageView

@StabilityInferred(parameters = 0)
class RealTimeTalkMyMessageButtonViewHolder(itemView: View): GroupChannelMessageViewHolder(itemView) {
    /**
     * Because init reads this property, the lazy lookup runs while the holder is being
     * constructed, not on the first bind.
     */
    private val messageView: RealTimeTalkMyButtonMessageView by lazy { itemView.findViewById(R.id.message_view) }
    /**
     * LinkedHashMap keeps keys in insertion order. "MESSAGE_BUTTON" is a custom key, and the other
     * keys are UIKit identifier names.
     */
    private val clickableViewMap: MutableMap<String, View> = LinkedHashMap<String, View>()

    init {
        clickableViewMap["MESSAGE_BUTTON"] = messageView.binding.schemeButton
        clickableViewMap[ClickableViewIdentifier.Chat.name] = messageView.binding.contentPanel
        clickableViewMap[ClickableViewIdentifier.QuoteReply.name] = messageView.binding.quoteReplyPanel
    }

    override fun bind(channel: BaseChannel, message: BaseMessage, messageGroupType: MessageGroupType) {
        // The config is assigned before the channel check, so a skipped bind still carries the
        // current messageUIConfig.
        messageView.messageUIConfig = messageUIConfig
        // For a channel that is not a group channel, nothing is drawn and the view keeps its
        // previous content.
        if (channel !is GroupChannel) {
            return
        }
        messageView.drawMessage(channel, message, messageGroupType)
        // The label is set after drawMessage so that it applies to the message just drawn.
        messageView.setButtonText(getButtonText(message))
    }

    override fun getClickableViewMap(): MutableMap<String, View> {
        return clickableViewMap
    }

    /**
     * Empty override, so this holder never renders emoji reactions.
     */
    override fun setEmojiReaction(reactionList: MutableList<Reaction>, emojiReactionClickListener: OnItemClickListener<String>?,
                                  emojiReactionLongClickListener: OnItemLongClickListener<String>?, moreButtonClickListener: View.OnClickListener?) {
    }

    private fun getButtonText(message: BaseMessage): String {
        // with(RealTimeTalkManager) brings that object's infoType extension into scope for the
        // message. Any info type other than these three gives an empty label.
        return when (with(RealTimeTalkManager) { message.infoType }) {
            HospitalRealTimeTalkCover.InfoType.REVIEW_WRITE -> "시술후기 보러가기"
            HospitalRealTimeTalkCover.InfoType.EVENT_ASK_MEMO_WRITE -> "발품후기 보러가기"
            HospitalRealTimeTalkCover.InfoType.SEARCH -> "질문자에게 답변 해주기"
            else -> ""
        }
    }
}
