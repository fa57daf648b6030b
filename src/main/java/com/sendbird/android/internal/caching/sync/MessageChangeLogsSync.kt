/*
 * Pulls a channel's message change logs page by page from the server. Each page updates the local
 * cache and is then passed to the run-loop handler. The first request uses the TokenDataSource's
 * token or its default timestamp, and every later request uses the token the server returned. A
 * 400111 error invalidates the token and retries with a fresh value, and the third such failure is
 * rethrown. The lifecycle ends as DONE only when the server reports no more pages. It ends as
 * DISPOSED when the loop stops early or throws.
 */
package com.sendbird.android.internal.caching.sync

import androidx.annotation.WorkerThread
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.handler.TokenDataSource
import com.sendbird.android.internal.handler.getTokenOrTs
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.client.OkHttpType
import com.sendbird.android.internal.network.commands.api.message.MessageChangeLogRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.message.ReplyType
import com.sendbird.android.params.MessageChangeLogsParams
import com.sendbird.android.params.common.MessagePayloadFilter

internal class MessageChangeLogsSync(
    context: SendbirdContext,
    channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val params: MessageChangeLogsParams,
    private val tokenDataSource: TokenDataSource
) : BaseSync<MessageChangeLogsResult>(context, channelManager) {
    /**
     * Counts 400111 failures within a single run and is reset to zero at the start of every run.
     */
    private var retryCount = 0

    override val tag: String
        get() = MessageChangeLogsSync::class.simpleName.orEmpty()

    @Throws(SendbirdException::class)
    override fun checkValid() {
        super.checkValid()
        Logger.dev(">> MessageChangeLogsSync::checkValid()")

        // A null defaultTimestamp counts as -1, so the sync is rejected when it has no token and
        // no strictly positive timestamp. A timestamp of 0 is rejected too.
        if (tokenDataSource.token.isNullOrEmpty() && (tokenDataSource.defaultTimestamp ?: -1L) <= 0L) {
            Logger.dev("token is null or empty (${tokenDataSource.token}) and defaultTimestamp is less than 0 (${tokenDataSource.defaultTimestamp}).")
            throw SendbirdException("Invalid token and ts", 400111)
        }
    }

    @WorkerThread
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<MessageChangeLogsResult>?) {
        retryCount = 0
        Logger.dev(">> MessageChangeLogsSync::run() $this")

        updateLifeCycle(SyncLifeCycle.RUNNING)

        // If no token or timestamp can be obtained, the run ends here without sending any request.
        var tokenOrTs = tokenDataSource.getTokenOrTs() ?: return

        // Starting at true guarantees at least one request. The finally block also reads it: a
        // throw or a stop from shouldContinueLoading leaves it true, which yields DISPOSED.
        var hasMore = true

        try {
            while (hasMore && shouldContinueLoading()) {
                Logger.dev("retryCount: $retryCount")

                // A negative timestamp is rejected before the request and leaves through the
                // finally block as DISPOSED.
                if (tokenOrTs is Either.Right && tokenOrTs.value < 0) {
                    val e = SendbirdInvalidArgumentsException("ts should not be a negative value.")
                    Logger.w(e.message)
                    throw e
                }

                val result = try {
                    getMessageChangeLogsBlocking(
                        channel, tokenOrTs, params.messagePayloadFilter, params.replyType
                    )
                } catch (e: Exception) {
                    Logger.dev("message changelog api error: $e")
                    // Only a SendbirdException with code 400111 is retried. Every other failure is
                    // wrapped and ends the run.
                    if (e !is SendbirdException || e.code != 400111) throw SendbirdException(e)

                    // The token is dropped and the source is asked again. If it now yields
                    // nothing, the original 400111 error is rethrown.
                    tokenDataSource.invalidateToken()
                    tokenOrTs = tokenDataSource.getTokenOrTs() ?: throw e

                    // Trace: the first and second failures bring retryCount to 1 and 2 and loop
                    // again. The third brings it to 3 and throws, so at most three requests fail.
                    retryCount++
                    if (retryCount >= 3) {
                        Logger.dev("exceeded max retry count.")
                        throw e
                    }

                    // hasMore is still true, so the loop condition is re-checked and the request
                    // is retried with the new tokenOrTs.
                    continue
                }
                // Even when the run started from a timestamp, every following page is requested by
                // the returned token.
                tokenOrTs = Either.Left(result.token)
                // An empty token gives no position for a next request, so the loop stops even if
                // the server reported hasMore.
                hasMore = if (result.token.isEmpty()) {
                    Logger.dev("token is [${result.token}]. turning off hasMore (actual ${result.hasMore}).").run { false }
                } else {
                    result.hasMore
                }
                // By the time the handler sees a page, the cache has already been updated inside
                // getMessageChangeLogsBlocking.
                runLoopHandler?.onNext(result)
            }
        } finally {
            if (hasMore) {
                updateLifeCycle(SyncLifeCycle.DISPOSED)
            } else {
                updateLifeCycle(SyncLifeCycle.DONE)
            }
        }
        Logger.dev("retryCount: $retryCount")
    }

    /**
     * Executes the request over the BACK_SYNC client. On success it builds the result and applies
     * it to the cache. On failure it throws the response's exception, which the catch in run
     * inspects for code 400111.
     */
    @WorkerThread
    @Throws(Exception::class)
    private fun getMessageChangeLogsBlocking(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType
    ) = execute(
        MessageChangeLogRequest(
            channel.isOpenChannel,
            channel.url,
            tokenOrTimestamp,
            messagePayloadFilter,
            replyType,
            OkHttpType.BACK_SYNC
        )
    ).let { response ->
        when (response) {
            is Response.Success -> MessageChangeLogsResult.newInstance(
                context,
                channelManager,
                channel,
                response.value
            ).also {
                // Updated messages are upserted, and listeners notified, for every channel type.
                channelManager.channelCacheManager.upsertMessagesAndNotify(channel, it.updatedMessages)
                // Deleted IDs are removed from the cache only for channels that support message
                // caching.
                if (channel.isMessageCacheSupported) {
                    channelManager.channelCacheManager.deleteMessagesByIds(channel.url, it.deletedMessageIds)
                }
            }
            is Response.Failure -> throw response.e
        }
    }

    override fun toString(): String =
        "MessageChangeLogsSync(channel=${channel.url}, params=$params, tokenDataSource=$tokenDataSource) ${super.toString()}"
}
