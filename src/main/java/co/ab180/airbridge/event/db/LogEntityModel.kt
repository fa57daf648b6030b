/*
 * Pairs a log payload with an identifier and an integer priority.
 */
package co.ab180.airbridge.event.db

import co.ab180.airbridge.internal.data.remote.body.LogData

internal data class LogEntityModel(
    val uuid: String,
    val priority: Int,
    val log: LogData
)
