/*
 * Lazy log message for a failed file append, using the throwable's message.
 */
package com.amplitude

class FileWriteErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "Error writing to file: ${error.message}"
    }
}
