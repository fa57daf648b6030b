/*
 * A Compose disposal result that, when disposed, removes this activity's snackbar state from
 * ActivityStateStack; a null activity makes disposal a no-op.
 */
package com.ixverel.beautyplastic.compose

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import app.badge.ActivityStateStack
import app.badge.SnackbarState

class ActivityDisposable(
    private val activity: Activity?,
    private val snackbarState: SnackbarState
) : DisposableEffectResult {
    override fun dispose() {
        activity?.let { ActivityStateStack.remove(it, snackbarState) }
    }
}
