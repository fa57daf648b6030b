/*
 * Passes a click to onDebouncedClick only when more than 500 ms of uptime have passed since the
 * previous click.
 */
package ui.dialog

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {
    companion object

    private var lastClickTime: Long = 0L
    abstract fun onDebouncedClick(view: View)

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        val timeSinceLastClick = now - lastClickTime
        // This is updated for dropped clicks too, so taps 400 ms apart after the first are all
        // ignored.
        lastClickTime = now
        if (timeSinceLastClick <= 500L) {
            return
        }
        this.onDebouncedClick(v)
    }
}
