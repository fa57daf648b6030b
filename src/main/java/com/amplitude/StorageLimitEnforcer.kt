package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal

import java.io.File

/**
 * Brings replay storage back under sessionReplay.storageLimitBytes by deleting whole sessions.
 * Files are grouped by the session id parsed from their names, in the order listFileNames returns
 * them, and sessions are removed from the front of that order. The last listed session is never
 * removed, and file names that do not parse are never deleted. The running size is estimated by
 * subtracting each deleted file's length rather than measured again.
 */
class StorageLimitEnforcer(private val sessionReplay: SessionReplayInternal) {

    fun enforce() {
        // Returns at once when usage is at or below the limit.
        var currentSize = sessionReplay.storage.getTotalSize()
        if (currentSize <= sessionReplay.storageLimitBytes) {
            return
        }

        val sessionOrder = ArrayDeque<String>()
        val sessionToSegments = linkedMapOf<String, MutableList<String>>()

        sessionReplay.storage.listFileNames().forEach { filename ->
            val sessionId = SessionReplayInternal.parseBlockUri(filename)
                ?.sessionId
                ?: return@forEach

            // getOrPut runs its block only for a session's first file, so each session enters
            // sessionOrder once.
            sessionToSegments.getOrPut(sessionId) {
                sessionOrder.add(sessionId)
                mutableListOf()
            }.add(filename)
        }

        // The most recent session is always kept
        while (sessionOrder.size > 1 && currentSize > sessionReplay.storageLimitBytes) {
            // Example: with a limit of 100 and sessions A (60) and B (50) totalling 110, A is
            // removed and the estimate drops to 50, so the loop stops.
            val sessionId = sessionOrder.removeFirst()
            sessionReplay.sessionReplayLogger.warn("Storage limit reached, removing storage of $sessionId")
            sessionToSegments[sessionId]?.forEach { filename ->
                try {
                    // A missing file reports -1, so its size is not subtracted, but deletion is
                    // still attempted.
                    val fileSize = getFileSize(sessionReplay.storage, filename)
                    if (fileSize > 0) {
                        currentSize -= fileSize
                    }
                    sessionReplay.storage.deleteFile(filename)
                } catch (th: Throwable) {
                    // Errors are caught per file, so the rest of the session's files are still
                    // processed.
                    sessionReplay.sessionReplayLogger.errorLazy(BlockClearErrorMessage(th))
                }
            }
        }
    }

    /**
     * Logs and returns -1 when the file is absent; otherwise returns its length in bytes.
     */
    private fun getFileSize(storage: PersistentStorage, filename: String): Long {
        val file = File(storage.directory, filename)
        return if (!file.exists()) {
            storage.logger.errorLazy(ReadBlockSizeMessage(filename))
            -1L
        } else {
            file.length()
        }
    }
}
