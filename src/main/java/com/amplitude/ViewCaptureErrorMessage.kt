/*
 * Lazy log message built from the owner's label in brackets followed by the error's message.
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
internal class ViewCaptureErrorMessage(
    private val owner: EmbeddedEventHandler,
    private val error: Throwable
) : () -> String {
    override fun invoke(): String {
        return "[${owner.label}] ${error.message}"
    }
}
