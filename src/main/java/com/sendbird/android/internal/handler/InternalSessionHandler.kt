/*
 * Callbacks for three session outcomes: a refresh with no data, an error carrying a
 * SendbirdException, and a closure carrying a DisconnectHandler.
 */
package com.sendbird.android.internal.handler

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.DisconnectHandler

internal interface InternalSessionHandler {
    fun onSessionRefreshed()
    fun onSessionError(sendbirdException: SendbirdException)
    fun onSessionClosed(disconnectHandler: DisconnectHandler)
}
