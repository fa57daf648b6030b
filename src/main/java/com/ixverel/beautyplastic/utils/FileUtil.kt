/*
 * Copies the content behind a Uri into a real file in the app cache so it can be used by path, and
 * copies one File to another. uriToPath names a timestamped cache file whose extension comes from
 * the Uri, then copyFromUri streams the Uri's content into it through the buffered copy helper.
 * The File-to-File path chains copyFile, copyToFile and tryCatch instead, turning any exception
 * into a false result rather than letting it propagate.
 */
package com.ixverel.beautyplastic.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import com.sendbird.uikit.log.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object FileUtil {

    /**
     * The file is only named here, not created; the millisecond timestamp makes the name vary
     * between calls.
     */
    fun createSaveCropFileUri(ext: String): Uri {
        val time = System.currentTimeMillis()
        val fileName = "tmp_$time.$ext"
        return Uri.fromFile(File(Environment.getExternalStorageDirectory(), fileName))
    }

    fun extractExtension(context: Context, uri: Uri): String {
        // For content Uris the string carries no usable extension, so the MIME type reported by
        // the resolver is mapped instead; other schemes take it from the Uri text.
        val extension: String? = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // If scheme is a content
            context.contentResolver.getType(uri)?.let { mime ->
                extractExtension(mime)
            } ?: "temp"
        } else {
            //If scheme is a File
            MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        }

        // Falls back to temp when no extension was found, so the returned value is never empty.
        return if (extension.isNullOrEmpty()) "temp" else extension
    }

    /**
     * dstFile이 없거나 비어 있으면 Uri의 내용을 복사하고, 그 절대 경로를 반환
     *
     * @param context The context.
     * @param uri The Uri to copy from.
     * @param dstFile The destination file.
     */
    private fun copyFromUri(context: Context, uri: Uri, dstFile: File): String {
        // An existing non-empty file is reused as it is, and otherwise the content is copied; copy
        // errors are only logged, so the path is returned even if the file is missing or partly
        // written.
        if (!dstFile.exists() || dstFile.length() <= 0L) {
            try {
                val stream = context.contentResolver.openInputStream(uri)
                copy(stream, FileOutputStream(dstFile))
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        return dstFile.absolutePath
    }

    fun uriToFile(context: Context, uri: Uri): File {
        val path = uriToPath(context, uri)
        return File(path)
    }

    @Throws(Exception::class)
    private fun copy(input: InputStream?, output: OutputStream): Int {
        // Both streams are wrapped with a 2 KB buffer, and each read uses the same size.
        val DEFAULT_BUFFER_SIZE = 1024 * 2
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val `in` = BufferedInputStream(input, DEFAULT_BUFFER_SIZE)
        val out = BufferedOutputStream(output, DEFAULT_BUFFER_SIZE)
        var count = 0
        var n: Int
        try {
            // Reads until end of stream, writes exactly the n bytes just read and adds them to the
            // returned total.
            while (`in`.read(buffer, 0, DEFAULT_BUFFER_SIZE).also { n = it } != -1) {
                out.write(buffer, 0, n)
                count += n
            }
            out.flush()
        } finally {
            // Both streams are closed even when reading or writing throws; the exception then
            // reaches copyFromUri, which logs it.
            out.close()
            `in`.close()
        }
        return count
    }

    fun uriToPath(context: Context, uri: Uri): String {
        // The timestamp in the name gives each call its own cache file, so copyFromUri normally
        // finds no existing file and copies.
        val dstFile = createCachedDirFile(context,
            "Temp_" + System.currentTimeMillis() + "." + extractExtension(context, uri)
        )
        return copyFromUri(context, uri, dstFile)
    }

    /**
     * 캐시폴더에 Temp 파일 생성
     */
    fun createCachedDirFile(context: Context, fileName: String): File {
        // Only builds the File object; nothing is written to disk until a copy opens it.
        val dir = context.cacheDir
        return File(dir, fileName)
    }

    /**
     * MIME 타입으로부터 확장자명을 추출
     *
     * @param mimeType  MIME 타입
     * @return 확장자
     */
    fun extractExtension(mimeType: String): String? {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }

    /** inputStream -> file 변환 */
    private fun InputStream.copyToFile(destFile: File): Boolean = tryCatch {
        // use closes the output stream whether copying succeeds or throws, and true is reached
        // only after a full copy.
        FileOutputStream(destFile).use { output ->
            copyTo(output, 4096)
        }
        true
    } ?: false

    /** srcFile -> destFile 변환 */
    fun copyFile(srcFile: File, destFile: File): Boolean = tryCatch {
        // Opening the source can also fail; the outer tryCatch covers that case, while the inner
        // result is passed through unchanged.
        FileInputStream(srcFile).use { input ->
            input.copyToFile(destFile)
        }
    } ?: false

    /** 예외 발생 시 스택트레이스를 출력하고 null 반환 */
    private inline fun <T, R> T.tryCatch(block: (T) -> R): R? {
        // Any Exception is printed and turned into null, which copyFile and copyToFile map to
        // false.
        return try {
            block(this)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
