package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Runs queued actions one at a time in a coroutine, pausing after each one and
 * logging any failure without stopping the queue.
 */
class SessionReplayQueue internal constructor(
    coroutineScope: SessionReplayInternal,
    internal val logger: DelegatingLogger,
) {

    /**
     * Capacity one with DROP_LATEST means that while one action is pending, further sends are
     * discarded.
     */
    private val events = Channel<() -> Unit>(1, BufferOverflow.DROP_LATEST)

    init {
        coroutineScope.launch(Dispatchers.Main) {
            for (event in events) {
                try {
                    event()
                    // Runs only after a successful action; a failing action skips the pause.
                    delay(100)
                } catch (e: Throwable) {
                    logger.errorWithThrowable(e, DebouncerErrorMessage)
                }
            }
        }
    }

}
