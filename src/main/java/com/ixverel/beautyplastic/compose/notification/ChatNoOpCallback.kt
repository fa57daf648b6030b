/*
 * Shared no-argument callback that does nothing; it fills the middle slot of leaveSelectedChats.
 */
package com.ixverel.beautyplastic.compose.notification

object ChatNoOpCallback : () -> Unit {
    override fun invoke() {
        // Intentionally left blank
    }
}
