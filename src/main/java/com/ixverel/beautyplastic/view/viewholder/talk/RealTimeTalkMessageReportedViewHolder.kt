/*
 * Shows a reported chat message through a RealTimeTalkBlindMessageView in place of the usual
 * message layout. The profile image inside that view is the only entry in the clickable view map.
 * bind copies the holder's message UI config to the view before drawing the message and applying
 * the blind treatment.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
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
import com.ixverel.beautyplastic.view.custom.RealTimeTalkBlindMessageView

class RealTimeTalkMessageReportedViewHolder(itemView: View) : GroupChannelMessageViewHolder(itemView) {
    private val clickableViewMap = LinkedHashMap<String, View>()
    /**
     * Lazy, but first read in init, so it is resolved when the holder is created.
     */
    private val blindMessageView: RealTimeTalkBlindMessageView by lazy { itemView.findViewById(R.id.blind_message_view) }

    init {
        // Looked up from the root of the blind view's hierarchy, not from itemView.
        clickableViewMap[ClickableViewIdentifier.Profile.name] = blindMessageView.rootView.findViewById(R.id.ivProfileView) as View
    }

    override fun bind(channel: BaseChannel, message: BaseMessage, messageGroupType: MessageGroupType) {
        blindMessageView.messageUIConfig = this.messageUIConfig
        // For a channel that is not a GroupChannel only the config is copied and nothing is drawn;
        // drawMessage runs before setupBlindMessage.
        if (channel is GroupChannel) {
            blindMessageView.drawMessage(channel, message, messageGroupType)
            blindMessageView.setupBlindMessage(message)
        }
    }

    override fun getClickableViewMap(): Map<String, View> {
        return clickableViewMap
    }

    /**
     * Reactions are never shown on a reported message.
     */
    override fun setEmojiReaction(reactionList: List<Reaction>, emojiReactionClickListener: OnItemClickListener<String>?, emojiReactionLongClickListener: OnItemLongClickListener<String>?, moreButtonClickListener: View.OnClickListener?) {
        // noop
    }


}
