package com.amplitude

/**
 * Error message supplier for activity lifecycle callback registration failures
 */
internal class ActivityCallbackErrorMessage(private val error: Throwable) : () -> String {
    /**
     * Text is built only when invoked, so unlogged errors build no string.
     */
    override fun invoke(): String = "Error registering activity lifecycle callbacks: $error"
}
