package com.amplitude

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Coroutine body of the upload pipeline: for every signal on the upload channel it
 * loads the pending blocks and uploads them one by one.
 */
internal class UploadPipelineLambda(
    private val uploader: AbstractDataUploader,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("ktlint:standard:unused-parameter")
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs until the channel is closed. The trigger value is ignored, and each signal starts
        // at most one batch.
        for (trigger in uploader.uploadChannel) {
            // Skip if a previous batch is still pending
            if (uploader.pendingBlocks.isNotEmpty()) {
                uploader.logger.warnLazy(UploadInProgressMessage(uploader))
                continue
            }

            // Load batch of pending blocks
            uploader.sessionReplayDispatchers.scope.async(uploader.sessionReplayDispatchers.storageDispatcher) {
                LoadPendingFilesCoroutine(uploader)()
            }.await()

            // Skip if nothing was loaded
            if (uploader.pendingBlocks.isEmpty()) {
                uploader.logger.warn("No data to upload. Skipping.")
                continue
            }

            try {
                for (id in uploader.pendingBlocks) {
                    // Load individual files
                    val rawData = uploader.storage.readFile(id)
                    // A block with no data is passed to FileUriSaveCoroutine and never reaches a
                    // request.
                    if (rawData == null) {
                        uploader.logger.info("Empty data block. Skipping.")
                        uploader.sessionReplayDispatchers.scope.async(uploader.sessionReplayDispatchers.storageDispatcher) {
                            FileUriSaveCoroutine(uploader, id)()
                        }.await()
                        continue
                    }
                    // Perform network request unless the upload limit is reached
                    if (uploader.uploadGate.isOverLimit()) {
                        uploader.logger.infoLazy(UploadThrottledMessage)
                        break
                    }
                    val response = uploader.buildRequest(rawData, id)
                    uploader.sendRequest(response, id)
                }
            } catch (t: Throwable) {
                uploader.logger.error("Error when uploading data from pipeline. Error: ${t.message}")
            } finally {
                // Cleared on success, throttle and error alike, so the next signal is never
                // skipped by a stale batch.
                uploader.pendingBlocks = emptyList()
            }
        }
        // Reached only after uploadChannel is closed.
        uploader.logger.warn("Reached end of upload channel, may not upload again")
    }
}
