/*
 * Wires detail, sender and selection handlers onto an image message, with bindToViewModel emitting
 * navigation and dialog events through the ActionViewModel and bindToContext performing the same
 * actions directly with the Context. A detail tap gathers every MessageImage in the surrounding
 * DataListViewModel list into an image viewer opened at the tapped one. While the message is
 * selectable, sender taps are ignored, and a selection either toggles the message's report flag or
 * explains that selection is unavailable. Both methods assign the same handler fields, so the
 * later call replaces the earlier lambdas.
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
import com.ixverel.beautyplastic.model.content.message.MessageImage
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ChatDetailViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class MessageImageBinder : ModelBinder<MessageImage> {

    override fun bindToViewModel(
        data: MessageImage,
        viewModel: ActionViewModel
    ) {
        // Images without a URL become empty strings instead of being dropped, so the URL list
        // keeps the order and length of the MessageImage items and the identity-based start index
        // lines up with it. Nothing opens when the view model is not a DataListViewModel or the
        // model is not a MessageImage; if the tapped object is not itself in the list,
        // indexOfFirst yields -1 as the start index.
        data.detailHandler = { model ->
            (model as? MessageImage)?.let { image ->
                // Opens the viewer with every image of the list, starting at the tapped one
                (viewModel as? DataListViewModel)?.items
                    ?.asSequence()
                    ?.filterIsInstance<MessageImage>()
                    ?.map { messageImage -> messageImage.image ?: "" }
                    ?.toList()
                    ?.let { list ->
                        viewModel.navigate {
                            // The start index is the tapped message's own position. For
                            // images A, B and C with B tapped, the viewer opens at 1.
                            AppNavigator.imageViewer(ArrayList(list), (viewModel as DataListViewModel).items.filterIsInstance<MessageImage>().indexOfFirst { it === image })
                        }
                    }
            }
        }

        // Profile taps are ignored while the message is selectable, so tapping the sender during
        // selection does not leave the screen.
        data.sender?.user?.detailHandler = { model ->
            val user = model as? User
            if (user != null && data.isSelectable.not()) {
                viewModel.navigate { AppNavigator.userProfile(user) }
            }
        }

        // The && short-circuits, so the cast to Message is only reached for a ChatDetailViewModel,
        // where the model must be a Message. A selectable message flips isReportMessage on every
        // selection, so selecting it twice clears the flag.
        data.selectHandler = { model ->
            if (viewModel is ChatDetailViewModel && viewModel.isSelectable(model as Message)) {
                data.isReportMessage = !data.isReportMessage
            } else {
                // Any other view model, or a message that is not selectable, gets an informational
                // dialog whose only button is confirm, with a null click listener.
                viewModel.showDialog(
                    ActionDialogEvent(
                        CheckDialogBuilder()
                        .setTitle(
                            Global
                                .requireAppContext()
                                .getString(R.string.selection_unavailable_title)
                        )
                        .setMessage(
                            Global
                                .requireAppContext()
                                .getString(R.string.selection_unavailable_message)
                        )
                        .setNegativeButton(
                            Global
                                .requireAppContext()
                                .getString(R.string.confirm),
                            null)
                    )
                )
            }
        }
    }

    /**
     * The Rx activity is stored on the model before the handlers are set; other contexts leave
     * disposableActivity unchanged.
     */
    override fun bindToContext(data: MessageImage, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let { data.disposableActivity = it }

        // Builds the same URL list and identity index as the view-model path, but opens the viewer
        // through RedirectHelper with the context.
        data.detailHandler = { model ->
            (model as? MessageImage)?.let { image ->
                (viewModel as? DataListViewModel)?.items
                    ?.asSequence()
                    ?.filterIsInstance<MessageImage>()
                    ?.map { messageImage -> messageImage.image ?: "" }
                    ?.toList()
                    ?.let { list ->
                        RedirectHelper.goImageViewer(
                            context,
                            ArrayList(list),
                            (viewModel as DataListViewModel).items.filterIsInstance<MessageImage>().indexOfFirst { it === image }
                        )
                    }
            }
        }

        data.sender?.user?.detailHandler = { model ->
            val user = model as? User
            if (user != null && data.isSelectable.not()) {
                RedirectHelper.goUserProfile(context, user)
            }
        }

        // Without an AppCompatActivity there is no fragment manager for the dialog, so an
        // unselectable selection does nothing in that case.
        data.selectHandler = { model ->
            if (viewModel is ChatDetailViewModel && viewModel.isSelectable(model as Message)) {
                data.isReportMessage = !data.isReportMessage
            } else if (context is AppCompatActivity) {
                // This builder takes the activity's supportFragmentManager and is shown at once,
                // whereas the view-model path wraps a builder without one in an ActionDialogEvent.
                val dialogBuilder =
                    CheckDialogBuilder(context
                        .supportFragmentManager)
                dialogBuilder.setTitle(
                    Global
                        .requireAppContext()
                        .getString(R.string.selection_unavailable_title)
                )
                    .setMessage(
                        Global
                            .requireAppContext()
                            .getString(R.string.selection_unavailable_message))
                    .setNegativeButton(
                        Global
                            .requireAppContext()
                            .getString(R.string.confirm),
                        null
                    )
                    .show()
            }
        }
    }

    override fun accepts(dataHead: Model): Boolean {
        // Adds no rule of its own; acceptance is left to the ModelBinder default.
        return super.accepts(dataHead)
    }
}
