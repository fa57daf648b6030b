/*
 * Asks the activity's chat list view model to leave the selected chats, with the activity's
 * loading indicator shown and dismissed around the request.
 */
package com.ixverel.beautyplastic.compose.notification

import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel

class LeaveSelectedChatsAction(
    private val activity: NotificationComposeActivity
) : () -> Unit {
    /**
     * If the holder has no view model yet, the cast yields null and nothing happens; a non-null
     * view model of another type throws.
     */
    override fun invoke() {
        (activity.chatListViewModelHolder.viewModel as ChatListViewModel?)
            ?.leaveSelectedChats(
                ChatShowLoadingReference(activity),
                ChatNoOpCallback,
                ChatDismissLoadingReference(activity)
            )
    }
}
