/*
 * A ClickableSpan that passes a tap to clickHandler only when more than 500 ms have passed since
 * the previous tap.
 */
package app.ui

import android.os.SystemClock
import android.text.style.ClickableSpan
import android.view.View

class DebouncedClickableSpan(private val clickHandler: (View) -> Unit) : ClickableSpan() {

    private var lastClickTime: Long = 0
    private val debounceMillis = 500L

    override fun onClick(widget: View) {
        val now = SystemClock.uptimeMillis()
        val elapsed = now - lastClickTime
        // Every click restarts the window, including ignored ones.
        lastClickTime = now
        // Taps at 0, 300 and 700 ms: the second is 300 ms after the first and is ignored, and the
        // third is 400 ms after the ignored one and is ignored too.
        if (elapsed <= debounceMillis) return
        clickHandler(widget)
    }
}
