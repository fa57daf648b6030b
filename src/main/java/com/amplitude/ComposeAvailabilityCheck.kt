@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.amplitude

import androidx.compose.ui.platform.AndroidComposeView

/**
 * Catches Throwable, so linkage errors also report false rather than propagating.
 */
internal object ComposeAvailabilityCheck : () -> Boolean {
    // Touching the companion fails when Compose UI is not available
    override fun invoke(): Boolean = try {
        AndroidComposeView.Companion
        true
    } catch (e: Throwable) {
        false
    }
}
