/*
 * Builds, only when invoked, the log message for a stored remote config that failed JSON parsing.
 */
package com.amplitude

import com.google.gson.JsonSyntaxException

internal class RemoteConfigParseErrorMessage(
    private val error: JsonSyntaxException,
) : Function0<String> {
    override fun invoke(): String = "Error parsing remote config from storage: ${error.message}"
}
