/*
 * Appends serialized replay events to files in a private app directory. Each record is followed by
 * a delimiter, and the name of the current file is kept in shared preferences. write picks the
 * current file, or creates one through rotateFileUri, then packs the event with the session's
 * packFn and rotates to a new file when the size cap would be passed. rotateFileUri builds the
 * name from the session id and a persisted sequence counter, and it drops the previous file when
 * that file has no records. readFile splits a file back into records, and getTotalSize and
 * listFileNames let StorageLimitEnforcer measure and prune. Rotation and writing cast this to
 * SessionReplayStorage, so subclasses must be of that type.
 */
package com.amplitude

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.amplitude.android.sessionreplay.Diagnostics

import java.io.File
import java.util.LinkedList

abstract class PersistentStorage(
    context: Context,
    val logger: DelegatingLogger
) : EventStorage {
    /**
     * The preferences file is named "amplitude-session-replay-replay-sequence" and holds the
     * current file name and the sequence counter.
     */
    val preferences: SharedPreferences = context.getSharedPreferences(
        "$STORAGE_PREFIX-$STORAGE_KEY",
        Context.MODE_PRIVATE
    )
    /**
     * Context.getDir creates this private directory if needed; every file name below resolves
     * inside it.
     */
    val directory: File = context.getDir(STORAGE_PREFIX, Context.MODE_PRIVATE)

    fun savePreference(key: String, value: String) {
        // apply persists in the background, but later reads from the same preferences see the new
        // value at once.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Returns null and logs when the file is missing. Otherwise the trailing delimiter leaves an
     * empty last piece, so "a<d>b<d>" splits to ["a","b",""] and ends as ["a","b"].
     */
    fun readFile(uri: String): MutableList<String>? {
        val file = File(directory, uri)
        return if (!file.exists()) {
            logger.errorLazy(StoredDataMissingMessage(uri))
            null
        } else {
            val fileContent = file.readText()
            fileContent.split(MESSAGE_FILE_DELIMITER).toMutableList().apply {
                removeAll { it.isEmpty() }
            }
        }
    }

    /**
     * For session id s and sequence 3, the result is "replay-sequence.v2.<unpadded URL-safe base64
     * of s>.3", and the stored sequence becomes 4.
     */
    fun rotateFileUri(): String {
        val lastUri = preferences.getString(CURRENT_FILE_URI_KEY, null)
        val storage = this as SessionReplayStorage
        // Uri format: {storageKey}.{version}.{base64 session id}.{sequence}
        val newUri = listOf(
            STORAGE_KEY,
            STORAGE_VERSION,
            Base64.encodeToString(
                storage.sessionReplay.customSessionId.toByteArray(),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            ),
            storage.sequence.toString()
        ).joinToString(separator = ".")

        // The counter is advanced and saved before the name is used, so the next rotation never
        // reuses this sequence number.
        storage.sequence += 1
        storage.savePreference(
            storage.sequenceKey, storage.sequence.toString()
        )

        // The current pointer moves first; the old file is then deleted only when readFile gives
        // null or no records.
        preferences.edit().putString(CURRENT_FILE_URI_KEY, newUri).apply()

        lastUri?.let {
            val lastFileContent = readFile(lastUri)
            if (lastFileContent.isNullOrEmpty()) {
                deleteFile(lastUri)
            }
        }

        return newUri
    }

    /**
     * Logs and returns false when the file is absent; otherwise returns the result of File.delete.
     */
    fun deleteFile(uri: String): Boolean {
        val file = File(directory, uri)
        return if (!file.exists()) {
            logger.errorLazy(ClearBlockMissingMessage(uri))
            false
        } else {
            file.delete()
        }
    }

    /**
     * A missing current-file name triggers a rotation, which creates the first name.
     */
    fun write(data: RREvent) {
        val dataList: List<Any> = listOf(data)
        val lastUri = preferences.getString(CURRENT_FILE_URI_KEY, null)
        val currentUri = lastUri ?: rotateFileUri()
        logger.debugLazy(WriteStartMessage(currentUri, lastUri, dataList))
        try {
            var totalSize = 0L
            val dataToWrite = dataList.map { item ->
                val storage = this as SessionReplayStorage
                val packedData = if (item is RREvent) {
                    storage.sessionReplay.packFn(item) as String?
                } else {
                    null
                }

                // A record is dropped when packing yields null. It is also dropped when it
                // contains the delimiter, because readFile would split it into several records.
                if (packedData == null) {
                    logger.delegate?.error("Failed to serialize data")
                    null
                } else if (!packedData.contains(MESSAGE_FILE_DELIMITER)) {
                    val eventSize = TextUtils2.utf8Length(packedData)
                    totalSize += eventSize
                    logger.infoLazy(EventAddedMessage(eventSize))
                    packedData
                } else {
                    logger.delegate?.error("Data contains delimiter, rejecting data")
                    Diagnostics.trackError("DelimiterInData", "PersistentStorage")
                    null
                }
            }
            // Each kept record is followed by the delimiter. If every record was dropped, this is
            // an empty string.
            val serializedData = dataToWrite.filterNotNull()
                .joinToString(MESSAGE_FILE_DELIMITER, postfix = MESSAGE_FILE_DELIMITER)

            var file = File(directory, currentUri)
            // totalSize counts only the UTF-8 bytes of the records. For example, a file at
            // 9,437,000 bytes plus a 300-byte event exceeds the cap, so the event goes to a fresh
            // file.
            if (file.length() + totalSize > MAX_FILE_SIZE_BYTES) {
                val newUri = rotateFileUri()
                file = File(directory, newUri)
                logger.infoLazy(FileRotatedMessage(currentUri, newUri))
            }

            // mkdirs recreates the directory in case it was removed after startup.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }

            // Append failures are tracked in Diagnostics and logged here. Failures earlier in
            // write reach the outer catch and are only logged.
            try {
                appendToFile(file, serializedData)
                logger.debugLazy(FileWrittenMessage(file))
            } catch (th: Throwable) {
                Diagnostics.trackError(th, "PersistentStorage")
                logger.errorLazy(FileWriteErrorMessage(th))
            }
        } catch (th: Throwable) {
            logger.errorLazy(DataWriteErrorMessage(th))
        }
    }

    /**
     * Walks nested directories breadth-first and sums file lengths. Returns 0 when the directory
     * is missing, or the path's own length when it is not a directory.
     */
    fun getTotalSize(): Long {
        val directory = directory
        if (!directory.exists()) {
            return 0
        }
        if (!directory.isDirectory) {
            return directory.length()
        }
        val queue = LinkedList<File>().apply {
            add(directory)
        }
        var totalSize: Long = 0
        while (queue.isNotEmpty()) {
            val file = queue.removeAt(0)
            if (file.exists().not()) {
                continue
            }
            val files = file.listFiles()
            if (!files.isNullOrEmpty()) {
                files.forEach {
                    if (it.isDirectory) {
                        queue.add(it)
                    } else {
                        totalSize += it.length()
                    }
                }
            }
        }
        return totalSize
    }

    /**
     * Lists only top-level entries, subdirectories included, and returns an empty list when
     * listing fails.
     */
    fun listFileNames(): List<String> {
        return directory.listFiles()?.map { it.name } ?: emptyList()
    }

    companion object {
        private const val STORAGE_PREFIX = "amplitude-session-replay"
        private const val STORAGE_KEY = "replay-sequence"
        private const val STORAGE_VERSION = "v2"
        private const val MESSAGE_FILE_DELIMITER = "\u0000"
        private const val CURRENT_FILE_URI_KEY = "persistent-storage-current-file-uri"
        private const val MAX_FILE_SIZE_BYTES = 9437184L
    }
}
