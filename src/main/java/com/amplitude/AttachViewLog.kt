/*
 * Builds a log line for attaching to a view, noting whether it is visible.
 */
package com.amplitude

import android.view.View

internal class AttachViewLog(val view: View) : () -> String {
    override fun invoke(): String =
        (view.visibility == View.VISIBLE).let { "[attachToView] view=$view. Visible: $it" }
}
