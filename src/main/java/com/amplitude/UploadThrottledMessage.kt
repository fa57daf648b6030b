/*
 * Lazy log message with the constant text Upload throttled.
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
internal object UploadThrottledMessage : () -> String {
    override fun invoke(): String {
        return "Upload throttled"
    }
}
