/*
 * Single shared Int callback that ignores its argument and does nothing.
 */
package com.ixverel.beautyplastic.compose.notification

object ActivityNoOpIntCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Intentionally left blank
    }
}
