package com.amplitude

import android.content.Context
import com.amplitude.android.sessionreplay.SessionReplayInternal

/**
 * Manages the storage of session replay properties.
 */
internal class SessionReplayStorage(
    private val sessionReplay: SessionReplayInternal,
    context: Context,
    logger: DelegatingLogger,
) : PersistentStorage(context, logger) {
    /**
     * The key used to store the current sequence ID in the preferences.
     */
    private val key = "replay-storage-current-sequence-id"

    /**
     * The current sequence ID.
     */
    var sequenceId: Int
        private set

    init {
        // The sequence ID is stored as a string.
        val sequenceIdString = preferences.getString(key, null)
        // If no value is stored, the ID starts at 0 and is written back at once so later reads
        // find it.
        sequenceId = sequenceIdString?.toInt() ?: 0
        if (sequenceIdString == null) {
            savePreference(key, sequenceId.toString())
        }
    }
}
