/*
 * Sends one delayed flush. It acts only when the scope is active and the uploader is started and
 * not stopped. Setting stopped during the ten-second wait makes repeat calls return early.
 */
package com.amplitude

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Coroutine function to flush data after a delay.
 */
internal suspend fun CoroutineScope.flushAfterDelay(uploader: AbstractDataUploader) {
    if (!isActive) return
    if (!(uploader.started && !uploader.stopped)) return
    uploader.stopped = true
    delay(10000L)
    uploader.blockChannel.enqueue(WriteQueueMessage(WriteQueueAction.FLUSH, null))
    uploader.stopped = false
}
