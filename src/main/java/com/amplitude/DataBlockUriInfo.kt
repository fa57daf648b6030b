/*
 * Holds the session id and sequence number parsed from a block uri.
 */
package com.amplitude

internal data class DataBlockUriInfo(
    val sessionId: String,
    val sequenceId: Int,
)
