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
import com.sendbird.uikit.utils.ViewUtils
import com.ixverel.beautyplastic.databinding.ViewRealTimeTalkMyButtonMessageBinding

import kotlin.jvm.JvmOverloads

/**
 * The current user's message with a button under its text. The holder sets the button's label and
 * handles its clicks.
 */
class RealTimeTalkMyButtonMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GroupChannelMessageView(context, attrs, defStyleAttr) {
    override val binding: ViewRealTimeTalkMyButtonMessageBinding =
        ViewRealTimeTalkMyButtonMessageBinding.inflate(LayoutInflater.from(context), this, true)

    override val layout: View
        get() = binding.root

    override fun drawMessage(
        channel: GroupChannel,
        message: BaseMessage,
        messageGroupType: MessageGroupType
    ) {
        // The time shows only on a succeeded message at the end of a run; the status mark shows
        // while the message is not yet sent.
        val isSucceeded = message.sendingStatus == SendingStatus.SUCCEEDED
        val isRunEnd =
            messageGroupType == MessageGroupType.GROUPING_TYPE_SINGLE || messageGroupType == MessageGroupType.GROUPING_TYPE_TAIL
        binding.emojiReactionListBackground.visibility =
            if (message.reactions.isNotEmpty()) View.VISIBLE else View.GONE
        binding.ogtagBackground.visibility = if (message.ogMetaData != null) View.VISIBLE else View.GONE
        binding.tvSentAt.visibility = if (isSucceeded && isRunEnd) View.VISIBLE else View.INVISIBLE
        binding.ivStatus.visibility = if (isSucceeded) View.GONE else View.VISIBLE

        ViewUtils.drawTextMessage(binding.tvMessage, message, messageUIConfig, false, null, null)
        ViewUtils.drawOgtag(binding.ovOgtag, message.ogMetaData)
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
