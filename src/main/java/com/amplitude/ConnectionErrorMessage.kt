/*
 * Builds a log message that names a connection error.
 */
package com.amplitude

internal class ConnectionErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke() = "Connection Error: $error"
}
