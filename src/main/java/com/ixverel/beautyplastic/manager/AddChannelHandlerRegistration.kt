/*
 * When invoked, registers a group channel handler with SendbirdChat under handlerKey and turns its
 * events into RealTimeTalk callbacks. Channel changes and received messages both refresh the
 * channel before reporting it, and the Boolean tells the two apart. Deletions are handed on by URL
 * to RealTimeTalkManager.
 */
package com.ixverel.beautyplastic.manager

import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.handler.GroupChannelHandler
import com.sendbird.android.message.BaseMessage
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk

internal class AddChannelHandlerRegistration(
    private val handlerKey: String,
    private val onChannelUpdate: ((RealTimeTalk, Boolean) -> Unit)?,
    private val onChannelDeleted: ((RealTimeTalk) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        SendbirdChat.addChannelHandler(
            handlerKey,
            object : GroupChannelHandler() {

                override fun onChannelChanged(channel: BaseChannel) {
                    if (channel !is GroupChannel) return
                    channel.refresh { e ->
                        if (e != null) {
                            // A failed refresh drops the event silently, so neither callback runs
                            // for it.
                            return@refresh
                        }
                        // false marks a channel change, while onMessageReceived passes true to the
                        // same callback.
                        onChannelUpdate?.invoke(RealTimeTalk(channel), false)
                    }
                }

                override fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {
                    if (channelType != ChannelType.GROUP) return
                    // After deletion only the URL is known, so it goes to fetchRealTimeTalk
                    // together with the onChannelDeleted callback.
                    RealTimeTalkManager.fetchRealTimeTalk(channelUrl, onChannelDeleted)
                }

                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    if (channel !is GroupChannel) return
                    // Messages with the channel status custom type are ignored and trigger no
                    // update.
                    if (message.customType == RealTimeTalkManager.MessageCustomType.MESSAGE_USER_CHANNEL_STATUS.type) return
                    channel.refresh { e ->
                        if (e != null) {
                            return@refresh
                        }
                        onChannelUpdate?.invoke(RealTimeTalk(channel), true)
                    }
                }
            },
        )
    }
}
