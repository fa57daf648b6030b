/*
 * Base for stores that keep named EmbeddedEventHandler blocks and forward events through the
 * storeEvents callback, wrapping each single event in a one-element list.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.MainCoroutineDispatcher

internal abstract class EventBatchStore(val storeEvents: (List<RREvent>) -> Unit, val scope: SessionReplayInternal, val mainDispatcher: MainCoroutineDispatcher) {
    val blocks = mutableMapOf<String, EmbeddedEventHandler>()

    protected fun storeEvent(event: RREvent) {
        storeEvents((listOf(event)) as List<RREvent>)
    }

    /**
     * Only blocks that report ready are marked closed; the others stay open.
     */
    fun finishBlocks() {
        for (block in blocks.values) {
            if (block.isReady) {
                block.closed = true;
            }
        }
    }
}
