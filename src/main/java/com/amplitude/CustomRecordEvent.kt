/*
 * An RREvent tagged with the Custom incremental type that carries RRCustomData.
 */
package com.amplitude

internal class CustomRecordEvent(
    timestamp: Long,
    sequenceId: Long,
    data: RRCustomData
) : RREvent(
    IncrementalEventType.Custom.value,
    timestamp,
    data,
    sequenceId
)
