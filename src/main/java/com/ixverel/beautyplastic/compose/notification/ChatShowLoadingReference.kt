/*
 * Adapts showLoading into a function value that LeaveSelectedChatsAction passes first to
 * leaveSelectedChats.
 */
package com.ixverel.beautyplastic.compose.notification

class ChatShowLoadingReference(
    private val receiver: NotificationComposeActivity
) : () -> Unit {
    override fun invoke() {
        receiver.showLoading()
    }
}
