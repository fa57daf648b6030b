package com.pritalix.scanner.ui

/**
 * Starts the screen's activity-result launcher with the given input (for the gallery, a MIME type
 * such as the image MIME type).
 */
interface LauncherProvider {
    fun launch(input: String)
}
