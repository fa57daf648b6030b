/*
 * Uploads stored session replay blocks through the AbstractDataUploader pipeline. buildRequest
 * returns code 4 without a network call when capture is off, the user opted out, the block uri
 * cannot be parsed or the session is outside the sample. Otherwise it sends the items through the
 * replay server and records the bytes for throttling. sendRequest intercepts the server's
 * out-of-sample rejection and passes every other response to the base class.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.Diagnostics
import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.async

internal class SessionReplayUploader(
    private val sessionReplay: SessionReplayInternal,
    storage: SessionReplayStorage,
    dispatchers: SessionReplayScheduler,
    logger: DelegatingLogger,
    dailyUploadTracker: DailyUploadTracker,
) : AbstractDataUploader(
    storage,
    dispatchers,
    logger,
    dailyUploadTracker,
) {
    override fun buildRequest(dataItems: ArrayList<Any>, uri: String): UploadResponse {
        if (!sessionReplay.captureEnabled) {
            return UploadResponse("Session replay is disabled", 4)
        }

        if (sessionReplay.optOut) {
            return UploadResponse("Session is opted out", 4)
        }

        val parsed = BlockUriParser.parseBlockUri(uri)
        if (parsed == null) {
            Diagnostics.trackError("InvalidDataBlockUri", "upload")
            sessionReplay.sessionReplayLogger.errorLazy(InvalidBlockUriMessage(uri))
            return UploadResponse("Invalid session replay storage block uri", 4)
        }
        val sessionId = parsed.sessionId
        val sequenceId = parsed.sequenceId

        // Sampling is decided per parsed session id, so the uri must be parsed before this check.
        if (!sessionReplay.sampler.isInSample(sessionId)) {
            return UploadResponse("Session not in sample", 4)
        }

        sessionReplay.sessionReplayLogger.debugLazy(UploadingItemsMessage(dataItems))
        if (sessionReplay.internalOptions.logPayloads) {
            sessionReplay.logger?.debug(sessionReplay.prettyGson.toJson(dataItems))
        }

        val response = sessionReplay.sessionReplayServer.buildRequest(
            sessionReplay.getServerUrl(sessionReplay.serverZone),
            sessionReplay.apiKey,
            sessionReplay.deviceId,
            sessionId,
            sequenceId,
            dataItems,
            sessionReplay.context.packageName,
            sessionReplay.library,
            sessionReplay.sampleRate,
        )

        // Feeds the throttler the byte count the response reports as uploaded.
        sessionReplay.bandwidthThrottler.recordBytes(response.uploadedBytes)
        sessionReplay.sessionReplayLogger.debugLazy(UploadResultMessage(dataItems, response))

        return response
    }

    override suspend fun sendRequest(response: UploadResponse, uri: String) {
        val code = response.code
        // Only a 4xx status whose message is exactly this text takes this path. The storage write
        // for this uri runs on the replay dispatcher and is awaited before returning, and the base
        // handling is skipped.
        if (code in 400..499 && response.message == "Session Not In Sample") {
            sessionReplay.sessionReplayLogger.infoLazy(SessionNotInSampleMessage.instance)
            val block = StorageWriteLambda(
                sessionReplay,
                uri,
                null,
            )
            val dispatchers = sessionReplay.sessionReplayDispatchers
            dispatchers.scope.async(dispatchers.dispatcher) { block() }.await()
            return
        }

        super.sendRequest(response, uri)
    }
}
