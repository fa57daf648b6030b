/*
 * One queued write: the session event type plus an optional RREvent payload.
 */
package com.amplitude

internal data class WriteQueueMessage(
    val type: SessionEventType,
    val data: RREvent?
)
