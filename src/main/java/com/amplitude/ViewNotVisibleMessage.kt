/*
 * Lazily builds a log message naming the runtime class of the wrapped view.
 */
package com.amplitude

class ViewNotVisibleMessage(private val view: ViewTarget) : () -> String {
    override fun invoke(): String {
        return "View is not visible. Skipping. ${view.view::class.simpleName}"
    }
}
