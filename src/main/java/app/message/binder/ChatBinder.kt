/*
 * Attaches check and detail handlers to a Chat model, and both act through the ActionViewModel.
 * Checking toggles the chat's checked state. Opening marks the chat read, then navigates to its
 * scheme with the sender's name appended. Both paths call incrementCounter on the view model.
 */
package app.message.binder

import android.content.Context
import app.core.ModelBinder
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Bind [Chat] model to UI Element
 */
class ChatBinder : ModelBinder<Chat> {

    override
    fun canHandle(model: Model): Boolean {
        return super.canHandle(model)
    }

    override
    fun bindWithContext(data: Chat, context: Context, viewModel: ActionViewModel) {
        // Currently not use
        bind(data, viewModel)
    }

    override
    fun bind(data: Chat, viewModel: ActionViewModel) {
        data.checkHandler = { onChatCheck(viewModel, it) }
        data.detailHandler = { openChatLink(viewModel, it) }
    }

    private fun onChatCheck(viewModel: ActionViewModel, chat: Chat) {
        chat.toggleChecked()
        viewModel.incrementCounter()
    }

    private fun openChatLink(viewModel: ActionViewModel, model: Model) {
        val chat = model as? Chat ?: return
        chat.isUnread = false
        viewModel.incrementCounter()
        viewModel.navigateScheme(model.scheme?.parseUri()
                ?.buildUpon()
                ?.appendQueryParameter("name", chat.sender?.user?.name)?.toString() ?: return)
    }
}
