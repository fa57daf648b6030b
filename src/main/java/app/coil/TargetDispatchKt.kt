/*
 * Routes Target start, error and success events through forward functions to main-thread dispatch
 * functions, whose empty bodies make every call here a no-op.
 */
package app.coil

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread
import coil.target.Target

// Default target callbacks; they do nothing.

@MainThread
internal fun Target.dispatchStart(placeholder: Drawable?) {
}

@MainThread
internal fun Target.dispatchError(error: Drawable?) {
}

@MainThread
internal fun Target.dispatchSuccess(result: Drawable) {
}

internal fun Target.forwardStart(placeholder: Drawable?) {
  dispatchStart(placeholder)
}

internal fun Target.forwardError(error: Drawable?) {
  dispatchError(error)
}

internal fun Target.forwardSuccess(result: Drawable) {
  dispatchSuccess(result)
}
