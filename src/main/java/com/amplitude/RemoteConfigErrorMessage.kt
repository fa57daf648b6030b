package com.amplitude

import com.google.gson.JsonSyntaxException

/**
 * Lazy log message: the string is built only if the logger invokes it.
 */
class RemoteConfigErrorMessage(private val error: JsonSyntaxException) : () -> String {
    override fun invoke(): String {
        return "Error parsing remote config: ${error.message}"
    }
}
