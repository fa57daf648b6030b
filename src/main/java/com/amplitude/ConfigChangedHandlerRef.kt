/*
 * Wraps SessionReplayInternal.onConfigChangedHandler as a bound two-argument function value, so it
 * can be passed wherever a (SessionReplayConfig, SessionReplayConfig) -> Unit callback is
 * expected.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import kotlin.jvm.internal.FunctionReferenceImpl

class ConfigChangedHandlerRef(sessionReplay: SessionReplayInternal) :
    FunctionReferenceImpl(
        2,
        sessionReplay,
        SessionReplayInternal::class.java,
        "onConfigChangedHandler",
        "onConfigChangedHandler(Lcom/amplitude/android/sessionreplay/config/SessionReplayConfig;Lcom/amplitude/android/sessionreplay/config/SessionReplayConfig;)V",
        0
    ),
    (SessionReplayConfig, SessionReplayConfig) -> Unit {
    /**
     * Casts the bound receiver back and forwards both configs in the same order. The name and
     * signature strings given to the superclass must keep naming this method.
     */
    public override fun invoke(first: SessionReplayConfig, second: SessionReplayConfig) {
        (this.receiver as SessionReplayInternal).onConfigChangedHandler(
            first,
            second
        )
    }
}
