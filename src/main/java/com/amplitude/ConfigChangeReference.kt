/*
 * A two-argument function object that passes the old and new config unchanged to the session
 * replay's config-change handler.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import com.amplitude.android.sessionreplay.config.SessionReplayConfig

class ConfigChangeReference(
    private val sessionReplay: SessionReplayInternal,
) : (SessionReplayConfig, SessionReplayConfig) -> Unit {
    override fun invoke(oldConfig: SessionReplayConfig, newConfig: SessionReplayConfig) {
        sessionReplay.onConfigChangedHandler(oldConfig, newConfig)
    }
}
