/*
 * Pulls a channel's poll change logs page by page. Each page's updated polls are written into the
 * cached messages, and the page is then handed to the run-loop handler. The starting token or
 * timestamp comes from the TokenDataSource, and every later page is requested by the token the
 * server returned. An error with code 400111 invalidates the token and retries, and the third such
 * failure is rethrown. The lifecycle ends as DONE when paging completes and as DISPOSED when it
 * stops early or throws.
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
import com.sendbird.android.internal.network.commands.api.message.PollChangeLogsRequest
import com.sendbird.android.internal.utils.Either
import com.sendbird.android.internal.utils.Response

internal class PollChangeLogsSync(
    context: SendbirdContext,
    channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val tokenDataSource: TokenDataSource
) : BaseSync<PollChangeLogsResult>(context, channelManager) {
    /**
     * Counts 400111 failures within one run and is reset at the start of every run.
     */
    private var retryCount = 0

    override val tag: String
        get() = PollChangeLogsSync::class.simpleName.orEmpty()

    @Synchronized
    @WorkerThread
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<PollChangeLogsResult>?) {
        retryCount = 0
        Logger.dev(">> PollChangeLogsSync::run()")
        // With no token and a missing or negative default timestamp, the run finishes immediately
        // as DONE rather than throwing. A timestamp of 0 is allowed here.
        if (tokenDataSource.token.isNullOrEmpty() && (tokenDataSource.defaultTimestamp ?: -1L) < 0L) {
            Logger.dev("token: (${tokenDataSource.token}) and defaultTimestamp :(${tokenDataSource.defaultTimestamp}).")
            updateLifeCycle(SyncLifeCycle.DONE)
            return
        }
        updateLifeCycle(SyncLifeCycle.RUNNING)
        var tokenOrTs = tokenDataSource.getTokenOrTs() ?: return
        // Starts at true so at least one request is made. It is left true by a throw or by
        // shouldContinueLoading stopping the loop, which the finally block maps to DISPOSED.
        var hasMore = true

        try {
            while (hasMore && shouldContinueLoading()) {
                Logger.dev("retryCount: $retryCount")
                if (tokenOrTs is Either.Right && tokenOrTs.value < 0) {
                    val e = SendbirdInvalidArgumentsException("ts should not be a negative value.")
                    Logger.w(e.message)
                    throw e
                }

                val result = try {
                    getPollChangeLogsBlocking(channel, tokenOrTs)
                } catch (e: Exception) {
                    Logger.dev("channel changelog api error: $e")
                    // Any failure other than a SendbirdException with code 400111 is wrapped and
                    // ends the run as DISPOSED.
                    if (e !is SendbirdException || e.code != 400111) throw SendbirdException(e)

                    tokenDataSource.invalidateToken()
                    tokenOrTs = tokenDataSource.getTokenOrTs() ?: throw e

                    // Trace: failures one and two set retryCount to 1 and 2 and retry. The third
                    // sets it to 3 and rethrows.
                    retryCount++
                    if (retryCount >= 3) {
                        Logger.dev("exceeded max retry count.")
                        throw e
                    }

                    continue
                }
                // Later pages always use the returned token, even when the first request used a
                // timestamp.
                tokenOrTs = Either.Left(result.token)
                // An empty token leaves no position for another request, so paging stops
                // regardless of the server's hasMore.
                hasMore = if (result.token.isEmpty()) {
                    Logger.dev("token is [${result.token}]. turning off hasMore (actual ${result.hasMore}).").run { false }
                } else {
                    result.hasMore
                }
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
     * Success builds a PollChangeLogsResult and applies it to the cache before returning. Failure
     * throws the response's exception for the 400111 check in run.
     */
    @WorkerThread
    @Throws(Exception::class)
    private fun getPollChangeLogsBlocking(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>
    ) = execute(
        PollChangeLogsRequest(
            channel.isOpenChannel,
            channel.url,
            tokenOrTimestamp
        )
    ).let { response ->
        when (response) {
            is Response.Success -> PollChangeLogsResult(
                context,
                response.value
            ).also {
                // The updated polls are applied to the cached messages of this channel, identified
                // by its URL.
                channelManager.channelCacheManager.updateMessagesWithPolls(
                    channel.url, it.updatedPolls
                )
            }
            is Response.Failure -> throw response.e
        }
    }

    override fun toString(): String =
        "PollChangeLogsSync(channel=${channel.url}, tokenDataSource=$tokenDataSource) ${super.toString()}"
}
