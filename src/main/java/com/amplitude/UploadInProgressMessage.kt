/*
 * Lazy log message saying an upload is still pending, with the uploader's pendingBlocks appended
 * after uri=.
 */
package com.amplitude

@Suppress("CanSealedSubClassBeObject")
internal class UploadInProgressMessage(
    private val uploader: AbstractDataUploader
) : () -> String {
    override fun invoke(): String {
        return "Upload already in progress. Waiting for pending upload to complete. uri=" + uploader.pendingBlocks
    }
}
