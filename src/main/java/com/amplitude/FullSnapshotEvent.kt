/*
 * Builds a full-snapshot replay event: one node inside a document node, with a zero initial
 * offset.
 */
package com.amplitude

class FullSnapshotEvent(
    node: IdentifiedNode,
    timestamp: Long,
    sequenceId: Long,
    id: Int
) : RREvent(
    IncrementalEventType.FullSnapshot.v,
    timestamp,
    mapOf(
        "node" to DocumentNode(id, listOf(node)),
        "initialOffset" to mapOf("left" to 0, "top" to 0)
    ),
    sequenceId
)
