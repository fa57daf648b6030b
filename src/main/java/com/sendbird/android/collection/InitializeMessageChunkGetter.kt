/*
 * Function object that reads a group channel's message chunk, which may be null, wherever a getter
 * function is expected.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.MessageChunk

private object InitializeMessageChunkGetter : (GroupChannel) -> MessageChunk? {
    override fun invoke(groupChannel: GroupChannel): MessageChunk? {
        return groupChannel.messageChunk
    }
}
