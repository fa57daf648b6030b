/*
 * Sets the tap handlers of a MessageImage in a chat list, in two variants. One sends every effect
 * through the ActionViewModel as navigate and showDialog calls; the other acts on a Context
 * through RedirectHelper and the activity's fragment manager. Both open an image viewer over every
 * image message in the view model's list. Both open the sender's profile only while the message
 * isn't selectable. Both flip the report flag when ChatDetailViewModel allows the selection, else
 * warn about the limit. Each bind call replaces the handlers set by an earlier one.
 */
package com.ixverel.beautyplastic.databinder.message

import navigation.navigate
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import sideeffects.CheckDialogSideEffect
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.message.MessageImage
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ChatDetailViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class MessageImageBinder : DataBinder<MessageImage> {

    /**
     * Needs no Context: every effect is handed to the view model as a navigation or dialog side
     * effect instead of being run here.
     */
    override fun bind(data: MessageImage, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            if (model is MessageImage) {
                // Null images become "" so each list position still matches one MessageImage.
                // The tapped message's own position among those entries is the start index, so
                // duplicate URLs and null images still open the tapped one.
                val images = (viewModel as? DataListViewModel)?.dataList?.filterIsInstance<MessageImage>()
                // If the view model isn't a DataListViewModel, the tap does nothing; if the tapped
                // message isn't in the list, indexOfFirst gives -1 and that is passed as the start
                // index.
                if (images != null) {
                    val imageList = images.map { (it.image ?: "") }
                    viewModel.navigate {
                        NavHelper.goImageDetail(ArrayList(imageList), images.indexOfFirst { it === model })
                    }
                }
            }
        }

        // The handler is set only when the message has a sender with a user; taps on the avatar
        // are ignored while the message is selectable.
        data.sender?.user?.detailHandler = { model ->
            if (model is User && !data.isSelectable) {
                viewModel.navigate { NavHelper.goProfile(model) }
            }
        }

        // When the view model isn't a ChatDetailViewModel, the cast gives null, which doesn't
        // equal true, so the limit warning is shown instead of a toggle.
        data.selectHandler = { message ->
            if ((viewModel as? ChatDetailViewModel)?.isSelectable(message) == true) {
                // Each allowed tap flips the flag, so a second tap on the same message clears it.
                data.isReportMessage = !data.isReportMessage
            } else {
                viewModel.showDialog(
                        CheckDialogSideEffect(
                                CheckDialogHelper()
                                        .setTitleText(Global.appContext.getString(R.string.guide))
                                        .setGuideText(Global.appContext.getString(R.string.error_limit_of_select_message_count))
                                        .setYesButtonAction(Global.appContext.getString(R.string.confirm), null)
                        )
                )
            }
        }
    }

    /**
     * Keeps the activity on the message as disposableActivity only when the context is an
     * RxAppCompatActivity; other contexts leave that field unchanged.
     */
    override fun bind(data: MessageImage, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let {
            data.disposableActivity = it
        }
        data.detailHandler = { model ->
            if (model is MessageImage) {
                val images = (viewModel as? DataListViewModel)?.dataList?.filterIsInstance<MessageImage>()
                if (images != null) {
                    // Builds the same URL list and start index as the view-model variant, but
                    // opens the viewer straight from the context.
                    RedirectHelper.goImageViewer(context, ArrayList(images.map { (it.image ?: "") }), images.indexOfFirst { it === model })
                }
            }
        }

        data.sender?.user?.detailHandler = { model ->
            if (model is User && !data.isSelectable) {
                RedirectHelper.goUserProfile(context, model)
            }
        }

        data.selectHandler = { message ->
            if ((viewModel as? ChatDetailViewModel)?.isSelectable(message) == true) {
                data.isReportMessage = !data.isReportMessage
            } else if (context is AppCompatActivity) {
                CheckDialogHelper(context.supportFragmentManager)
                        .setTitleText(Global.appContext.getString(R.string.guide))
                        .setGuideText(Global.appContext.getString(R.string.error_limit_of_select_message_count))
                        .setYesButtonAction(Global.appContext.getString(R.string.confirm), null)
                        .showDialog()
            }
        }
    }
}
