/*
 * Copies files and content URIs into local files. copyUriToCache and getFileFromUri pick an
 * extension for the URI, name a timestamped file in the app cache directory and stream the URI's
 * content into it; copyFile copies one file to another. Failures are absorbed: safeInvoke prints
 * the exception and yields null, which copyFile turns into false, and a failed URI copy still
 * returns the destination path, so a caller may get a path to an empty or missing file.
 */
package com.ixverel.beautyplastic.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object FileUtils {
    /**
     * Returns the number of bytes copied and closes both wrapped streams in finally, even when a
     * read or write fails.
     */
    private fun copyStream(input: InputStream?, output: OutputStream): Int {
        val buffer = ByteArray(2048)
        val `in` = BufferedInputStream(input, 2048)
        val out = BufferedOutputStream(output, 2048)
        var count = 0
        var n: Int
        try {
            while (`in`.read(buffer, 0, buffer.size).also { n = it } != -1) {
                out.write(buffer, 0, n)
                count += n
            }
            out.flush()
            return count
        } finally {
            out.close()
            `in`.close()
        }
    }

    /**
     * True only when opening, copying and closing all succeed; any exception gives false.
     */
    fun copyFile(srcFile: File, destFile: File): Boolean =
        srcFile.safeInvoke {
            it.inputStream().use { stream -> writeStreamToFile(stream, destFile) }
        } ?: false

    private fun writeStreamToFile(inputStream: InputStream, destFile: File): Boolean =
        destFile.safeInvoke {
            // outputStream() truncates any existing content at destFile.
            it.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream, 4096)
            }
            true
        } ?: false


    fun getCacheFile(context: Context, fileName: String) = File(context.cacheDir, fileName)

    /**
     * Only builds the URI in the external storage root; no file is created.
     */
    fun createTempUri(ext: String): Uri =
        "tmp_${System.currentTimeMillis()}.$ext"
            .let {
                Uri.fromFile(File(Environment.getExternalStorageDirectory(), it))
            }

    fun getFileExtension(context: Context, uri: Uri): String {
        val ext =
            if (uri.scheme == "content") {
                context.contentResolver.getType(uri)
                    ?.let {
                        getExtensionFromMime(it).orEmpty()
                    } ?: "temp"
            } else {
                MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            }

        return ext.ifEmpty { "temp" }
    }

    fun getExtensionFromMime(mimeType: String): String? =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)


    fun getFileFromUri(context: Context, uri: Uri): File =
        File(copyUriToCache(context, uri))

    /**
     * Returns the block's result, or null after printing the stack trace if it throws.
     */
    private inline fun <T, R> T.safeInvoke(block: (T) -> R): R? =
        try {
            block(this)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    fun copyUriToCache(context: Context, uri: Uri): String =
        cacheUriToFile(context, uri,
            getCacheFile(context, "Temp_${System.currentTimeMillis()}.${getFileExtension(context, uri)}"))

    private fun cacheUriToFile(context: Context, uri: Uri, dstFile: File): String {
        // Copies only when the destination is missing or empty, so an existing non-empty file at
        // that path is returned untouched.
        if (!dstFile.exists() || dstFile.length() <= 0) {
            try {
                copyStream(context.contentResolver.openInputStream(uri), FileOutputStream(dstFile))
            } catch (e: Exception) {
                // a failed copy still hands back the destination path
            }
        }
        return dstFile.absolutePath
    }

}
