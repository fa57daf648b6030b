/*
 * Adapts dismissLoading into a function value; LeaveSelectedChatsAction passes it last when
 * leaving chats.
 */
package com.ixverel.beautyplastic.compose.notification

class ChatDismissLoadingReference(
    private val receiver: NotificationComposeActivity
) : () -> Unit {
    override fun invoke() {
        receiver.dismissLoading()
    }
}
