/*
 * Holds a console entry's level and payload lines for JSON, and gives a readable string form.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class ConsolePayload(
    @SerializedName("level") val level: String,
    @SerializedName("payload") val payload: List<String>,
) {
    override fun toString(): String = "RRConsolePayload(level=$level, payload=$payload)"
}
