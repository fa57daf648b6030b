/*
 * Lazily builds an upload error log message; a null error prints as null.
 */
package com.amplitude

internal class UploadErrorMessage(private val error: Throwable?) : () -> String {
    override fun invoke(): String = "Error uploading events to server: $error"
}
