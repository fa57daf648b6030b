/*
 * A Meta-type replay event for one session, carrying href, width and height as a three-key
 * eventData map.
 */
package com.amplitude

class HrefEvent(
    width: Int,
    height: Int,
    timestamp: Long,
    href: String,
    sessionId: Long,
) : RREvent(
    type = IncrementalEventType.Meta.type,
    timestamp = timestamp,
    eventData = mapOf(
        "href" to href,
        "width" to width,
        "height" to height,
    ),
    sessionId = sessionId,
)
