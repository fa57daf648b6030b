/*
 * Wires the tap callbacks of a chat text message: tapping the sender opens their profile, and
 * selecting the message toggles it for reporting when the chat view model allows another
 * selection, or else shows a guide dialog about the selection limit. The two bind overloads
 * install the same logic by different routes. The Context version acts directly on the activity
 * and its fragment manager, while the view-model-only version goes through viewModel.navigate and
 * viewModel.showDialog side effects. Each call replaces any handlers set earlier on the same data
 * object.
 */
package com.ixverel.beautyplastic.databinder.message

import navigation.navigate
import android.content.Context

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import sideeffects.CheckDialogSideEffect
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ChatDetailViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import androidx.appcompat.app.AppCompatActivity

class MessageTextBinder : DataBinder<MessageText> {
    override fun bind(data: MessageText, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.also {
            // This is set only when the context is an RxAppCompatActivity; for any other context,
            // disposableActivity keeps its previous value.
            data.disposableActivity = it
        }
        data.sender?.user?.also { user ->
            user.detailHandler = { model ->
                (model as? User)?.also {
                    // While isSelectable is true, a tap on the sender does nothing.
                    if (data.isSelectable.not()) {
                        RedirectHelper.goUserProfile(context, it)
                    }
                }
            }
        }
        // isSelectable receives the handler's argument; a view model that is not a
        // ChatDetailViewModel yields null, which falls through to the limit dialog just as false
        // does.
        data.selectHandler = {
            val selectable = ((viewModel as? ChatDetailViewModel)?.isSelectable(it))
            if (selectable == true) {
                // Toggle this message's report selection
                data.isReportMessage = !data.isReportMessage
            } else if (context is AppCompatActivity) {
                // With a context that is not an AppCompatActivity there is no fragment manager, so
                // a refused selection is silently ignored.
                CheckDialogHelper(context.supportFragmentManager)
                    .setTitleText(Global.appContext.getString(R.string.guide))
                    .setGuideText(Global.appContext.getString(R.string.error_limit_of_select_message_count))
                    .setYesButtonAction(Global.appContext.getString(R.string.confirm), null)
                    .showDialog()
            }
        }
    }

    override fun bind(data: MessageText, viewModel: ActionViewModel) {
        data.sender?.user?.also { user ->
            user.detailHandler = { model ->
                (model as? User)?.also {
                    if (data.isSelectable.not()) {
                        viewModel.navigate {
                            NavHelper.goProfile(it)
                        }
                    }
                }
            }
        }
        data.selectHandler = {
            val selectable = ((viewModel as? ChatDetailViewModel)?.isSelectable(it))
            if (selectable == true) {
                // Toggle this message's report selection
                data.isReportMessage = !data.isReportMessage
            } else {
                // This builds the same dialog as the Context overload, but emits it as a side
                // effect, so it is shown whatever the context.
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
}
