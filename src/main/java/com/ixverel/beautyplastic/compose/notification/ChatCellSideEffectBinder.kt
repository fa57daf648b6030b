/*
 * Wraps a chat's existing detail and check callbacks so a ChatListViewModel's counters stay in
 * step: opening an unread chat reports one read chat before the original detail handler runs, and
 * a check refreshes the delete count after the original check handler.
 */
package com.ixverel.beautyplastic.compose.notification

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel

class ChatCellSideEffectBinder: DataBinder<Chat> {

    override fun bind(data: Chat, context: Context, viewModel: com.ixverel.beautyplastic.viewmodel.ViewModel) { }

    override fun bind(data: Chat, viewModel: com.ixverel.beautyplastic.viewmodel.ViewModel) {
        super.bind(data, viewModel)

        // The current handler is captured first so the wrapper can still call it.
        val chatDetailHandler = data.detailHandler
        data.detailHandler = fun(clickedObject: Model) {
            (clickedObject as? Chat)?.let {
                // A null unread state counts as read, so nothing is reported.
                if (it.isUnread() == true) {
                    (viewModel as? ChatListViewModel)?.notifyChatStateToParent(ChatListViewModel.ChatStateType.READ, 1)
                }
            }

            chatDetailHandler?.invoke(clickedObject)
        }

        val chatCheckHandler = data.checkHandler
        data.checkHandler = fun(data: Chat) {
            chatCheckHandler?.invoke(data)
            (viewModel as? ChatListViewModel)?.updateDeleteChatCount()
        }
    }
}
