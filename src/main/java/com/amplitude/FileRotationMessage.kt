/*
 * Builds, only when invoked, the log message saying the current file is full and naming its
 * replacement.
 */
package com.amplitude

internal class FileRotationMessage(
    private val currentFile: String,
    private val newFile: String,
) : Function0<String> {
    override fun invoke(): String = "New Current file $currentFile is full, switching to new file $newFile"
}
