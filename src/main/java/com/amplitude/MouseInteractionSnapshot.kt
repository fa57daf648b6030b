/*
 * An RREvent of the IncrementalSnapshot type that carries mouse interaction data along with its
 * start and end timestamps.
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
class MouseInteractionSnapshot(
    mouseInteractionData: MouseEventData,
    timestamp: Long,
    endTimestamp: Long,
) : RREvent(
    IncrementalEventType.IncrementalSnapshot.value,
    timestamp,
    mouseInteractionData,
    endTimestamp
)
