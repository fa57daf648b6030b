/*
 * Returns a group channel's message chunk, which may be null, doing exactly what the other chunk
 * getters do.
 */
package com.sendbird.android.collection

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.MessageChunk

private object PostDisposeMessageChunkGetter : (GroupChannel) -> MessageChunk? {
    override fun invoke(groupChannel: GroupChannel): MessageChunk? {
        return groupChannel.messageChunk
    }
}
