/*
 * A functional factory that produces a RequestQueue from the context, a command router and a
 * session interface, so a lambda can supply the implementation.
 */
package com.sendbird.android.internal.di

import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.main.SessionInterface
import com.sendbird.android.internal.network.RequestQueue
import com.sendbird.android.internal.network.client.CommandRouter

internal fun interface RequestQueueProvider {
    fun provide(
        context: SendbirdContext,
        commandRouter: CommandRouter,
        sessionInterface: SessionInterface
    ): RequestQueue
}
