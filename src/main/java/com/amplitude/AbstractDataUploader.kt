package com.amplitude

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

abstract class AbstractDataUploader(
    val storage: SessionReplayStorage,
    val sessionReplayDispatchers: SessionReplayScheduler,
    val logger: DelegatingLogger,
    val uploadGate: DailyUploadTracker,
) {
    /**
     * Ids of the batch being uploaded. Non-empty makes the pipeline skip new upload signals.
     */
    var pendingBlocks: List<String> = listOf()
    /**
     * Unlimited capacity, so sending never suspends the caller.
     */
    val blockChannel = Channel<String>(capacity = Channel.UNLIMITED)
    val uploadChannel = Channel<String>(capacity = Channel.UNLIMITED)

    val activeUploads = AtomicInteger(0)
    val lastUploadTime = AtomicLong(0)
    val failedAttempts = AtomicInteger(0)

    val attemptCounter = AtomicInteger(1)

    var started = false
    var stopped = false

    init {
        // Every instance registers its own shutdown hook when constructed.
        Runtime.getRuntime().addShutdownHook(FlushThread(this))
    }

    companion object {

        internal suspend fun handleUploadResponse(
            uploader: SessionReplayUploader,
            uploadResponse: UploadResponse,
            id: String
        ) {
            val code = uploadResponse.statusCode
            // Only 200 counts as success. Any other code keeps the block and adds one failed
            // attempt.
            if (code != 200) {
                uploader.logger.error("Error response: $code. Keeping data block for next upload attempt.")
                uploader.failedAttempts.incrementAndGet()
            } else {
                // The storage update finishes before the upload time is recorded and
                // failedAttempts is reset to zero.
                uploader.sessionReplayDispatchers.scope.async(uploader.sessionReplayDispatchers.storageDispatcher) {
                    UploadSuccessLambda(uploader, id)()
                }.await()
                uploader.lastUploadTime.set(System.currentTimeMillis())
                uploader.failedAttempts.set(0)
            }
        }
    }
    /**
     * Prepares the given data block for upload.
     *
     * @param data The data to be uploaded.
     * @param id The id of the data.
     * @return The [UploadResponse] for the data.
     */
    abstract fun buildRequest(
        data: ArrayList<String>,
        id: String
    ): UploadResponse

    /**
     * Processes the result of [buildRequest] for the data block with the given id.
     *
     * @param uploadResponse The response from the [buildRequest] response.
     * @param id id of the data.
     */
    abstract suspend fun sendRequest(
        uploadResponse: UploadResponse,
        id: String
    )
}
