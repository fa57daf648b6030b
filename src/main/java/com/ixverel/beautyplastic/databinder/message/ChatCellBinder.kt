/*
 * Binds a Chat's check and detail handlers to the view model; the context variant just forwards to
 * the view-model variant, so the context is unused.
 */
package com.ixverel.beautyplastic.databinder.message

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ChatCellBinder : DataBinder<Chat> {
    override fun bind(data: Chat, context: Context, viewModel: ActionViewModel) = bind(data, viewModel)

    override fun bind(data: Chat, viewModel: ActionViewModel) {
        // Flips whatever checked value the item currently holds and bumps the view model counter
        // on every tap.
        data.checkHandler = { it.setChecked(!it.isCheckedVariable.value); viewModel.incrementCounter() }
        data.detailHandler = {
            (it as? Chat)?.let { chat ->
                chat.setIsUnread(false)
                // Detail taps act only on Chat items: they mark the chat read and bump the counter
                // before navigating.
                viewModel.incrementCounter()
                // The sender's name is passed along to the chat screen as a query parameter
                val uri = it.scheme?.toUri()?.buildUpon()?.appendQueryParameter("name", chat.sender?.user?.name)
                viewModel.push("${uri}")
            }
        }
    }
}
