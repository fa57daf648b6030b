/*
 * Supplies timers as a no-argument function returning java.util.Timer.
 */
package com.ixverel.beautyplastic.activity.event

import java.util.Timer

object AbTestImageTimerFactory : () -> Timer {
    /**
     * Each call creates a new Timer, so none is shared.
     */
    override fun invoke(): Timer = Timer()
}
