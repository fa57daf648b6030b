/*
 * Message sync parameters that carry chunks already fetched, passing null as the parent's third
 * constructor argument.
 */
package com.sendbird.android.internal.caching.sync

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.message.MessageChunk

internal class MessageSyncChunkParams(channel: BaseChannel, trigger: MessageSyncTrigger, val fetchedChunks: List<MessageChunk>) : MessageSyncParams(channel, trigger, null)
