/*
 * A contract that submits a refresh task for a code and a request timestamp and returns a nullable
 * Future; destroy can optionally interrupt running work.
 */
package com.sendbird.android.internal.network.session

import java.util.concurrent.Future

private const val MAX_RETRY_COUNT = 3

internal interface SessionRefresher {
    fun submitRefreshTask(code: Int, requestTs: Long): Future<SessionRefreshResult>?
    fun destroy(interruptRunning: Boolean)
}
