/*
 * Lazy log message for a failed block clear, using the throwable's toString.
 */
package com.amplitude

class BlockClearErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "Error clearing block: $error"
    }
}
