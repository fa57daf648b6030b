/*
 * Function object whose only call logs the chat session out through RealTimeTalkManager.logout.
 */
package com.ixverel.beautyplastic.manager

object LogoutAction : () -> Unit {
    override fun invoke() {
        RealTimeTalkManager.logout()
    }
}
