/*
 * Holds composable lambdas built from sample data: a preview title, a default sample chat item,
 * and a sample chat set to read and edit mode.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel

object ChatItemSingletons {
    val smallItemLambda = @Composable {
        previewTitle("ChatListSmallItemComponent")
    }
    val chatItemLambda = @Composable {
        chatListSmallItemComponent(Chat.createSample())
    }
    val editModeChatLambda = @Composable {
        // run changes the sample and returns it as this, so let receives the configured chat.
        Chat.createSample().run {
            setIsUnread(false)
            setUiMode(ChatListViewModel.Mode.EDIT)
            this
        }.let { chatListSmallItemComponent(it) }
    }
}
