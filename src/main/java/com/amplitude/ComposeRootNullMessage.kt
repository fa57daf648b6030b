/*
 * Lazily builds a log message naming the skipped view's runtime class.
 */
package com.amplitude

import android.view.View

class ComposeRootNullMessage(private val view: View) : () -> String {
    override fun invoke(): String {
        return "ComposeView root node is null. Skipping. ${view::class.simpleName}"
    }
}
