/*
 * Builds, only when invoked, the log message for a finished write, reading the file's length at
 * that moment.
 */
package com.amplitude

import java.io.File

internal class WroteFileMessage(
    private val file: File,
) : Function0<String> {
    override fun invoke(): String = "Wrote to file: ${file.path} size=${file.length()}"
}
