/*
 * Lazy log message for a failed base64 bitmap rendering; returns constant text.
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
internal object BitmapRenderingErrorMessage : () -> String {
    override fun invoke(): String {
        return "AndroidViewBitmapRendering: Error getting base64 for bitmap rendering"
    }
}
