/*
 * Starts the leave-chats flow for a menu choice by asking the activity to remove the selected
 * items.
 */
package com.ixverel.beautyplastic.compose.notification

class ChatMenuSelectionAction(
    private val selectedCount: Int,
    private val activity: NotificationComposeActivity
) : () -> Unit {
    override fun invoke() {
        // With zero selected chats, nothing is removed or left.
        if (selectedCount == 0) return
        activity.removeSelectedItems(LeaveSelectedChatsAction(activity))
    }
}
