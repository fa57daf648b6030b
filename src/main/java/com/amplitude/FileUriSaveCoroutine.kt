/*
 * Deletes the file named by the given uri from the uploader's storage.
 */
package com.amplitude

class FileUriSaveCoroutine(
    private val owner: AbstractDataUploader,
    private val uri: String,
) {
    suspend operator fun invoke() {
        owner.storage.deleteFile(uri)
    }
}
