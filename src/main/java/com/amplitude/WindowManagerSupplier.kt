/*
 * Fetches the WindowManager from the replay context anew on each call; the unchecked cast throws
 * instead of returning null.
 */
package com.amplitude

import android.content.Context
import android.view.WindowManager
import com.amplitude.android.sessionreplay.SessionReplayInternal

/**
 * Supplies the WindowManager of the session replay context.
 */
internal class WindowManagerSupplier(private val sessionReplay: SessionReplayInternal) : () -> WindowManager {
    override fun invoke(): WindowManager = sessionReplay.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
