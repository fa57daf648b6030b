/*
 * Adapts attaching session replay to a fixed window into a one-argument function that receives
 * that window's decor view.
 */
package com.amplitude

import android.view.View
import android.view.Window
import com.amplitude.android.sessionreplay.SessionReplayInternal

class AttachWindowLambda(
    private val sessionReplay: SessionReplayInternal,
    private val window: Window
) : Function1<View, Unit> {
    override fun invoke(decorView: View) {
        sessionReplay.attachToView(decorView, window)
    }
}
