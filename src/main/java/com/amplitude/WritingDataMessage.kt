/*
 * Builds, only when invoked, the log message for a file write, with the entry count including null
 * entries.
 */
package com.amplitude

internal class WritingDataMessage(
    private val fileName: String,
    private val currentFileUri: String,
    private val data: List<String?>,
) : Function0<String> {
    override fun invoke(): String = "Writing data to file: $fileName, " +
        "currentFileUri=$currentFileUri, dataSize=${data.size}"
}
