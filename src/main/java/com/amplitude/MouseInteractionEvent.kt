package com.amplitude

// Represents mouse interaction event recorded by Android Session Replay SDK.
internal class MouseInteractionEvent(
    mouseInteractionData: PointerPositionsData,
    timestamp: Long,
    delay: Long
) : RREvent(
    type = IncrementalEventType.IncrementalSnapshot.value,
    timestamp = timestamp,
    data = mouseInteractionData,
    delay = delay
)
