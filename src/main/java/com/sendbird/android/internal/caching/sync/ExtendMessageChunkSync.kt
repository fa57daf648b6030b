/*
 * Extends the cached message chunk of a group or feed channel in both directions. It does this by
 * running the parent MessageSync loop forward from the chunk's newest timestamp and backward from
 * its oldest. Each direction is bounded by a loop count (Left) or a target timestamp (Right), and
 * each defaults to Left(1). The lifecycle moves to RUNNING while the chunk is read. It ends as
 * DONE after both directions finish, or as DISPOSED when there is no chunk or anything throws.
 */
package com.sendbird.android.internal.caching.sync

import androidx.annotation.WorkerThread
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.eitherGroupOrFeed
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.message.MessageSyncManagerImpl
import com.sendbird.android.internal.utils.Either

/**
 * The parent receives -1L as its starting timestamp because run takes the real starting points
 * from the chunk's latestTs and oldestTs.
 */
internal class ExtendMessageChunkSync(
    context: SendbirdContext,
    channelManager: ChannelManager,
    channel: BaseChannel,
    prevLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    nextLoopCountOrTargetTs: Either<Int, Long> = Either.Left(1),
    fetchLimit: Int = MessageSyncManagerImpl.messageSyncFetchLimit
) : MessageSync(
    context, channelManager, channel, -1L, prevLoopCountOrTargetTs, nextLoopCountOrTargetTs, fetchLimit
) {
    override val tag: String
        get() = ExtendMessageChunkSync::class.simpleName.orEmpty()

    /**
     * The startingTs argument is ignored because this sync always starts from the chunk. The copy
     * keeps this instance's createdAt value.
     */
    override fun copy(
        context: SendbirdContext,
        channelManager: ChannelManager,
        channel: BaseChannel,
        startingTs: Long,
        prevLoopCountOrTargetTs: Either<Int, Long>,
        nextLoopCountOrTargetTs: Either<Int, Long>,
        fetchLimit: Int
    ): MessageSync = ExtendMessageChunkSync(
        context,
        channelManager,
        channel,
        prevLoopCountOrTargetTs,
        nextLoopCountOrTargetTs,
        fetchLimit
    ).also { it.createdAt.set(this.createdAt.get()) }

    @Synchronized
    @WorkerThread
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<MessageSyncResult>?) {
        // Parent preparation with the handler must happen before any lifecycle update or request
        // below.
        super.prepare(runLoopHandler)
        val chunk = channel.eitherGroupOrFeed { groupChannel ->
            Logger.devt(
                PredefinedTag.MESSAGE_SYNC,
                "MessageChunkExtendSync:run. ${channel.url}. chunk: ${groupChannel.messageChunk}, super: ${groupChannel.isSuper}"
            )
            // RUNNING is set only inside this lambda, that is, only when a group or feed channel
            // is handed to it.
            updateLifeCycle(SyncLifeCycle.RUNNING)
            groupChannel.messageChunk
        }
        // With no chunk there is nothing to extend, so the sync ends as DISPOSED and returns
        // normally instead of throwing.
        if (chunk == null) {
            Logger.devt(PredefinedTag.MESSAGE_SYNC, "chunk doesn't exist")
            updateLifeCycle(SyncLifeCycle.DISPOSED)
            return
        }
        try {
            Logger.devt(
                PredefinedTag.MESSAGE_SYNC,
                "extending the chunk $chunk until [$prevLoopCountOrTargetTs, $nextLoopCountOrTargetTs]"
            )
            // NEXT runs before PREV, so a failure while extending forward means the backward
            // extension never runs.
            runInDirection(Direction.NEXT, chunk.latestTs)
            runInDirection(Direction.PREV, chunk.oldestTs)
        } catch (e: Exception) {
            // Every Exception is wrapped in a new SendbirdException, even one that already is, so
            // callers see only the type declared in @Throws.
            val exception = SendbirdException(e)
            updateLifeCycle(SyncLifeCycle.DISPOSED)
            throw exception
        } catch (e: Throwable) {
            updateLifeCycle(SyncLifeCycle.DISPOSED)
            throw e
        }
        // DONE is reached only when both directions returned without throwing.
        updateLifeCycle(SyncLifeCycle.DONE)
        Logger.devt(
            PredefinedTag.MESSAGE_SYNC,
            "sync done for ${channel.url}. " +
                "final messageChunk: ${channel.eitherGroupOrFeed { it.messageChunk }}"
        )
    }

    override fun toString(): String =
        "ExtendMessageChunkSync(tag='${tag}') ${super.toString()}"
}
