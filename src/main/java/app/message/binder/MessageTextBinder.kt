/*
 * Wires a text message's sender tap and message selection to actions, in two variants. bind goes
 * through the ActionViewModel: it navigates with navigate and sends the warning dialog as an
 * ActionDialogEvent. bindWithContext acts on the Context directly: it opens the profile with
 * RedirectHelper and shows the dialog on the activity's fragment manager. Both ignore sender taps
 * while the message is selectable. When a ChatDetailViewModel accepts the message, both toggle
 * isReportMessage instead of showing the dialog. Whichever bind runs last owns the handlers, since
 * each one overwrites them.
 */
package app.message.binder

import com.ixverel.beautyplastic.R

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.core.ModelBinder
import app.navigation2.AppNavigator
import app.request.ActionDialogEvent
import app.resources3.ResourceIds2
import navigation.navigate
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ChatDetailViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class MessageTextBinder : ModelBinder<MessageText> {

    override
    fun canHandle(model: Model): Boolean {
        return super.canHandle(model)
    }

    override
    fun bind(data: MessageText, viewModel: ActionViewModel) {
        // The sender handler is attached only when both sender and its user are non-null. The
        // model passed to the lambda, not the user in scope here, is what gets cast and navigated
        // to.
        data.sender?.user?.apply {
            detailHandler = { onUserClickNavigate(data, viewModel, it) }
        }

        data.selectHandler = { onMessageSelect(viewModel, data, it) }
    }

    override
    fun bindWithContext(data: MessageText, context: Context, viewModel: ActionViewModel) {
        // Set only for an RxAppCompatActivity context; otherwise disposableActivity keeps its earlier value.
        if (context is RxAppCompatActivity) {
            data.disposableActivity = context
        }
        data.sender?.user?.apply {
            detailHandler = { onUserClick(data, context, it) }
        }
        data.selectHandler = { onSelectWithContext(viewModel, data, context, it) }
    }

    /**
     * Opens the profile only when the tapped model is a User and the message is not selectable;
     * otherwise it returns silently.
     */
    private fun onUserClick(text: MessageText, context: Context, model: Model) {
        val user = model as? User ?: return
        if (text.isSelectable) {
            return
        }

        RedirectHelper.goUserProfile(context, user)
    }

    private fun onSelectWithContext(viewModel: ActionViewModel, text: MessageText, context: Context, message: Message) {
        val chatViewModel = viewModel as? ChatDetailViewModel
        // Selection is tried only on a ChatDetailViewModel. A true result flips the report flag;
        // anything else falls through to the dialog.
        if (chatViewModel != null && chatViewModel.isSelectable(message)) {
            text.isReportMessage = !text.isReportMessage
        } else if (context is AppCompatActivity) {
            CheckDialogBuilder(context.supportFragmentManager)
                    .setTitle(Global.requireAppContext().getString(R.string.message_dialog_title))
                    .setMessage(Global.requireAppContext().getString(R.string.message_dialog_message))
                    .setNegativeButton(Global.requireAppContext().getString(R.string.message_dialog_negative_label), null)
                    .show()
        }
    }

    private fun onUserClickNavigate(text: MessageText, viewModel: ActionViewModel, model: Model) {
        val user = model as? User ?: return
        if (text.isSelectable) {
            return
        }

        viewModel.navigate { buildUserNavigation(user) }
    }

    private fun buildUserNavigation(user: User) = AppNavigator.navigateUser(user)

    /**
     * Makes the same decision as onSelectWithContext. Here the dialog goes to the view model as an
     * ActionDialogEvent, built with a CheckDialogBuilder that has no fragment manager, so no
     * Context is needed.
     */
    private fun onMessageSelect(viewModel: ActionViewModel, text: MessageText, message: Message) {
        val chatViewModel = viewModel as? ChatDetailViewModel
        if (chatViewModel != null && chatViewModel.isSelectable(message)) {
            text.isReportMessage = !text.isReportMessage
        } else {
            viewModel.showDialog(ActionDialogEvent(
                    CheckDialogBuilder()
                            .setTitle(Global.requireAppContext().getString(R.string.message_dialog_title))
                            .setMessage(Global.requireAppContext().getString(R.string.message_dialog_message))
                            .setNegativeButton(Global.requireAppContext().getString(R.string.message_dialog_negative_label), null)))
        }
    }
}
