/*
 * Turns a content or file Uri into a filesystem path string, or null when it can't. getPath picks
 * a branch from the Uri. Storage-access document Uris are split by provider authority into an
 * external-storage path, a downloads row or a media row. Plain content Uris are queried directly,
 * and file Uris return their own path. Every row lookup ends in queryDataColumn, which reads the
 * "_data" column of the first matching row through the content resolver.
 */
package com.ixverel.beautyplastic.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object UriPathResolver {
    private const val DEFAULT_ZERO = 0

    /**
     * Returns the first row's "_data" value, or null for a null uri or an empty result. The return
     * inside the inline run blocks leaves the whole function, and the finally block still closes
     * the cursor on that path. If the query or getColumnIndexOrThrow throws, the cursor is closed
     * and the exception propagates.
     */
    private fun queryDataColumn(context: Context, uri: Uri?, selection: String?,
                                selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        return uri?.run {
            try {
                cursor = context.contentResolver.query(this, projection, selection, selectionArgs, null)
                cursor?.run {
                    if (moveToFirst()) {
                        val columnIndex = getColumnIndexOrThrow(column)
                        return getString(columnIndex)
                    }
                }
            } finally {
                cursor?.close()
            }
            return null
        }
    }

    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        // Document Uris from any other authority match none of the three inner branches. Because
        // the content and file branches are alternatives to the document check, those Uris end at
        // the final null.
        uri?.run {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, this)) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(this)) {
                    val docId = DocumentsContract.getDocumentId(this)
                    // For docId "primary:DCIM/a.jpg" the split gives ["primary", "DCIM/a.jpg"], so
                    // the result is the external storage root followed by "/DCIM/a.jpg".
                    val split = docId.split(":")
                    if ("primary".equals(split[DEFAULT_ZERO], ignoreCase = true)) {
                        val externalStorageDir = Environment.getExternalStorageDirectory()
                        // Built under the primary external storage root; volumes other than
                        // "primary" fall through to null.
                        return "${externalStorageDir?.absolutePath}/${split[1]}"
                    }
                }
                // DownloadsProvider
                else if (isDownloadsDocument(this)) {
                    val docId = DocumentsContract.getDocumentId(this)
                    val downloadUrl = Uri.parse("content://downloads/public_downloads")
                    // The document id must be numeric; otherwise null is returned.
                    val downloadUriAppendId = ContentUris.withAppendedId(downloadUrl, docId.toLongOrNull() ?: return null)
                    return queryDataColumn(context, downloadUriAppendId, null, null)
                }
                // MediaProvider
                else if (isMediaDocument(this)) {
                    val docId = DocumentsContract.getDocumentId(this)
                    val split = docId.split(":")
                    val type = split[DEFAULT_ZERO]
                    // For docId "image:42" this selects the external images table and queries _id
                    // = "42". A type other than image, video or audio gives a null Uri, which
                    // queryDataColumn turns into null.
                    val contentUri = when(type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }

                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    return queryDataColumn(context, contentUri, selection, selectionArgs)
                }
            }
            // MediaStore (and general)
            else if ("content".equals(scheme, ignoreCase = true)) {
                return queryDataColumn(context, this, null, null)
            }
            // File
            else if ("file".equals(scheme, ignoreCase = true)) {
                return path
            }
        }

        return null
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
