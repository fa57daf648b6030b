package com.pritalix.scanner.ui

/**
 * Starts the screen's activity-result launcher with the given input (for the gallery, the MIME
 * type of the images to offer).
 */
interface LauncherProvider {
    fun launch(input: String)
}
