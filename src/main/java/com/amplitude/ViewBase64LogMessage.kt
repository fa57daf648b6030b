/*
 * Lazy log message announcing a base64 rendering, with the renderer's string form appended.
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
internal class ViewBase64LogMessage(private val renderer: ViewBitmapRenderer) : () -> String {
    override fun invoke(): String {
        return "AndroidViewBitmapRendering: Getting base64 for bitmap rendering, viewType: $renderer"
    }
}
