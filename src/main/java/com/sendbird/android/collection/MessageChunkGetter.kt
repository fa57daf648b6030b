/*
 * Reads a group channel's message chunk, which may be null, with the same body as the other chunk
 * getters.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.MessageChunk

private object MessageChunkGetter : (GroupChannel) -> MessageChunk? {
    override fun invoke(groupChannel: GroupChannel): MessageChunk? {
        return groupChannel.messageChunk
    }
}
