package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Scheduler for session replay operations. Holds a network dispatcher and a storage dispatcher,
 * each backed by its own single-thread executor.
 */
internal class SessionReplayScheduler(
    private val scope: SessionReplayInternal
) {
    /**
     * Each single-thread executor runs its dispatcher's tasks one at a time, in submission order.
     */
    val networkDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    val storageDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    // Created alongside the other dispatchers but not used by this class.
    private val retryDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    // Launches on scope with storageDispatcher context.
    fun launchOnStorage(block: suspend CoroutineScope.() -> Unit) {
        // Returns without waiting for block to finish.
        scope.launch(storageDispatcher) { block() }
    }
}
