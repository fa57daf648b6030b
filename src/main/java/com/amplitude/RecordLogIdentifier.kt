package com.amplitude

/**
 * Unique identifier for a log record.
 */
internal data class RecordLogIdentifier(
    val sessionId: String,
    val deviceId: String,
)
