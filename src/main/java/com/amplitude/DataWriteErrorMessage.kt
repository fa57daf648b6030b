/*
 * Lazy log message for a failed data write, using only the throwable's message.
 */
package com.amplitude

class DataWriteErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "Error writing data to file: ${error.message}"
    }
}
