package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.uikit.consts.MessageGroupType
import com.sendbird.uikit.model.MessageListUIParams
import com.sendbird.uikit.model.TextUIConfig
import com.sendbird.uikit.utils.MessageUtils
import com.sendbird.uikit.utils.ViewUtils
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewRealTimeTalkOtherButtonMessageBinding

import kotlin.jvm.JvmOverloads

/**
 * Another member's message with a button under its text. The holder sets the button's label and
 * handles its clicks.
 */
class RealTimeTalkOtherButtonMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sb_widget_other_user_message
) : GroupChannelMessageView(context, attrs, defStyleAttr) {
    override val binding: ViewRealTimeTalkOtherButtonMessageBinding =
        ViewRealTimeTalkOtherButtonMessageBinding.inflate(LayoutInflater.from(context), this, true)

    override val layout: View
        get() = binding.root

    override fun drawMessage(
        channel: GroupChannel,
        message: BaseMessage,
        messageGroupType: MessageGroupType
    ) {
        // As in RealTimeTalkBlindMessageView: the profile shows on the tail of a run, the nickname
        // on its head, and the time only on a succeeded message at the end of a run.
        val showProfile =
            messageGroupType == MessageGroupType.GROUPING_TYPE_SINGLE || messageGroupType == MessageGroupType.GROUPING_TYPE_TAIL
        val showNickname =
            messageGroupType == MessageGroupType.GROUPING_TYPE_SINGLE || messageGroupType == MessageGroupType.GROUPING_TYPE_HEAD
        binding.ivProfileView.visibility = if (showProfile) View.VISIBLE else View.INVISIBLE
        binding.tvNickname.visibility =
            if (showNickname && !MessageUtils.hasParentMessage(message)) View.VISIBLE else View.GONE
        binding.emojiReactionListBackground.visibility =
            if (message.reactions.isNotEmpty()) View.VISIBLE else View.GONE
        binding.ogtagBackground.visibility = if (message.ogMetaData != null) View.VISIBLE else View.GONE
        binding.tvSentAt.visibility =
            if (message.sendingStatus == SendingStatus.SUCCEEDED && showProfile) View.VISIBLE else View.INVISIBLE

        ViewUtils.drawTextMessage(binding.tvMessage, message, messageUIConfig, false, null, null)
        ViewUtils.drawNickname(binding.tvNickname, message, messageUIConfig, false)
        ViewUtils.drawOgtag(binding.ovOgtag, message.ogMetaData)
        ViewUtils.drawProfile(binding.ivProfileView, message)
        ViewUtils.drawSentAt(binding.tvSentAt, message, messageUIConfig)
        ViewUtils.drawQuotedMessage(
            binding.quoteReplyPanel,
            channel,
            message,
            TextUIConfig.Builder().build(),
            MessageListUIParams.Builder().build()
        )
    }

    fun setButtonText(text: String) {
        binding.schemeButton.text = text
    }
}
