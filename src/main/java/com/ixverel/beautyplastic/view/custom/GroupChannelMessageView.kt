/*
 * Abstract base view for group channel messages: it adds to BaseMessageView a single rendering
 * hook that concrete subclasses must implement.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.uikit.consts.MessageGroupType

abstract class GroupChannelMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseMessageView(context, attrs, defStyle) {
    /**
     * Callers pass the channel, the message, and the UIKit grouping type, which describes how this
     * message is grouped with adjacent ones.
     */
    abstract fun drawMessage(channel: GroupChannel, message: BaseMessage, messageGroupType: MessageGroupType)
}
