/*
 * A functional factory that creates a WebSocketClient from the context alone, implementable as a
 * lambda.
 */
package com.sendbird.android.internal.di

import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.ws.WebSocketClient

internal fun interface WebSocketClientProvider {
    fun provide(context: SendbirdContext): WebSocketClient
}
