/*
 * Worker-thread callbacks through which a session refresher hands over new session key info,
 * reports how a refresh task ended, reads a list of services and asks for a fresh token through a
 * SessionTokenRequester.
 */
package com.sendbird.android.internal.handler

import androidx.annotation.WorkerThread
import com.sendbird.android.handler.SessionTokenRequester
import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.network.session.SessionKeyInfo
import com.sendbird.android.internal.network.session.SessionRefreshResult

internal interface SessionRefresherHandler {
    @WorkerThread
    fun onNewSession(sessionKeyInfo: SessionKeyInfo): Boolean

    @WorkerThread
    fun onRefreshSessionTaskFinished(refreshResult: SessionRefreshResult)

    @get:WorkerThread
    val serviceList: List<Service>

    @WorkerThread
    fun fetchNewToken(sessionTokenRequester: SessionTokenRequester)
}
