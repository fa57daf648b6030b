/*
 * Chooses which stored files the uploader should send next and saves the list into its
 * pendingBlocks. Files other than the current one from preferences come first. Only when there are
 * none is the current file rotated out and queued, and only if it still exists on disk. A
 * FileNotFoundException is logged and swallowed, leaving pendingBlocks unchanged, while any other
 * failure is rethrown.
 */
package com.amplitude

import java.io.File
import java.io.FileNotFoundException

class LoadPendingFilesCoroutine(
    private val owner: AbstractDataUploader,
) {
    suspend operator fun invoke() {
        runCatching {
            val currentFileUri = owner.storage.prefs.getString("persistent-storage-current-file-uri", null)
            val eventContentBlockUris =
                owner.storage.fileUris
                    .filter { it != currentFileUri }

            owner.logger.debugLazy {
                "Preparing data blocks for upload uris=$eventContentBlockUris activeUri=$currentFileUri"
            }

            owner.pendingBlocks =
                if (eventContentBlockUris.isNotEmpty()) {
                    eventContentBlockUris
                } else if (currentFileUri != null) {
                    val storage = owner.storage
                    val file = File(storage.directory, currentFileUri)
                    // -1 marks a missing file
                    val lastFileBlockSize =
                        if (!file.exists()) {
                            storage.logger.errorLazy(MissingStorageFileMessage(currentFileUri))
                            -1L
                        } else {
                            file.length()
                        }
                    // An existing empty file has length 0 and is still rotated and queued; only a
                    // missing file's -1 gives an empty list.
                    if (lastFileBlockSize >= 0L) {
                        owner.storage.rotateFileUri()
                        listOf(currentFileUri)
                    } else {
                        listOf()
                    }
                } else {
                    listOf()
                }
        }.onFailure {
            if (it is FileNotFoundException) {
                it.message?.let { msg ->
                    owner.logger.errorLazy {
                        "Event storage file not found: $msg"
                    }
                }
            } else {
                throw it
            }
        }
    }
}
