/*
 * Moves a file to another path and reports with a boolean whether its content reached the target.
 */
package co.ab180.airbridge.cache.database

import java.io.File

internal fun File.moveTo(other: File): Boolean = renameOrCopyTo(other)

// Renames the file, falling back to copy-and-delete when the rename fails.
private fun File.renameOrCopyTo(other: File): Boolean {
    if (!exists()) return false
    return runCatching {
        // Parent directories are created first, so both the rename and the copy fallback can write
        // into a directory that does not exist yet.
        other.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (renameTo(other)) return@runCatching true
        inputStream().use { input ->
            other.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        delete()
        true
    }.getOrDefault(false)
}
