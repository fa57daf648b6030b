/*
 * Embedded view driven through a FlutterCommandChannel. It counts as ready only while the channel
 * handler holds a messenger. reset stops processing, sends a stop command over the channel, and
 * then detaches the channel so the view is no longer ready.
 */
package com.amplitude

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FlutterPlatformView private constructor(
    val viewId: Int,
    store: EventStoreRef,
    logger: DelegatingLogger?,
    mainDispatcher: MainCoroutineDispatcher
) : EmbeddedView(viewId, store, logger, mainDispatcher, Dispatchers.Default) {

    /**
     * Public entry point: it takes a new id from IdGenerator and uses the main dispatcher.
     */
    constructor(store: EventStoreRef, logger: DelegatingLogger?) :
        this(IdGenerator.nextId(), store, logger, Dispatchers.Main)

    val channelHandler = FlutterCommandChannel(this, mainDispatcher)

    override val label = "FlutterView"

    override val isReady: Boolean
        get() = channelHandler.messenger != null

    override fun reset() {
        closed = false
        context.cancel()
        reset(eventProcessor)
        errorListener?.debugLazy(ViewStoppedMessage(this))

        // The stop command goes out before the channel and messenger are cleared.
        channelHandler.sendMessage(MessageToFlutter.buildCommandJson("stop", null, null))

        // The messenger is captured here, so the launched call still reaches it after the fields
        // below are set to null.
        channelHandler.messenger?.let { messenger ->
            channelHandler.scope.launch(channelHandler.dispatcher) {
                channelHandler.invokeMethod(messenger, "stop", null)
            }
        }

        // With messenger null, isReady reports false until a new messenger is set.
        channelHandler.channel = null
        channelHandler.messenger = null
    }
}
