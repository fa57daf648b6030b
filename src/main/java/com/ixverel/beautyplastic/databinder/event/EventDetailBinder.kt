/*
 * Prepares an Event for a detail screen by setting derived fields and attaching like and share
 * callbacks that run later. The two bind overloads follow the same steps. One works directly on a
 * Context: it toggles the like through NetworkHelper and builds the share dialog on that Context.
 * The other goes through the ActionViewModel: it likes via likeAfterVerified and asks the view
 * model to show the share options, reading strings from Global.appContext.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.helper.LinkHelper
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class EventDetailBinder : DataBinder<Event> {
    override fun bind(data: Event, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.apply {
            // Only an RxAppCompatActivity is stored; any other Context leaves disposableActivity
            // as it was.
            data.disposableActivity = this
        }

        data.isLiked = data.isLiked
        data.shareId = data.id
        // A scheme containing "models" gives true; a null scheme gives false through the elvis
        // default.
        data.isModel = data.scheme?.contains("models") ?: false

        data.likeHandler = {
            NetworkHelper.toggleLike(context, it, {
                // The it here is the callback's own argument, which shadows the outer one. A null
                // unitPrice is sent as 0.
                EventTracker.shared.sendEventLike(it.id.toString(), "event", it.unitPrice ?: 0)
            }, null)
        }
        data.shareHandler = {
            val itemName = arrayOf(
                context.getString(R.string.share_to_kakao),
                context.getString(R.string.share_to_link),
                context.getString(R.string.dialog_cancel)
            )
            AlertDialogHelper.showDialog(
                context, context.getString(R.string.please_select_share_way)
            ).setItems(itemName) { dialog, which ->
                when (which) {
                    // The option indexes follow the order of itemName: 0 shares to Kakao, 1 shares
                    // a link, and 2 is the cancel entry, which only dismisses.
                    0 -> LinkHelper().shareEventToKakao(context, data)
                    1 -> LinkHelper().share(context, data)
                    2 -> dialog.dismiss()
                }
            }.show()
        }
    }

    override fun bind(data: Event, viewModel: ActionViewModel) {
        data.isLiked = data.isLiked
        data.shareId = data.id
        data.isModel = data.scheme?.contains("models") ?: false

        data.likeHandler = {
            viewModel.likeAfterVerified(it, {
                EventTracker.shared.sendEventLike(it.id.toString(), "event", it.unitPrice ?: 0)
            })
        }
        // This overload has no Context, so labels come from Global.appContext. The sharing calls
        // use the activity that optionAction receives when an option is picked.
        data.shareHandler = {
            val items = arrayOf(
                Global.appContext.getString(R.string.share_to_kakao),
                Global.appContext.getString(R.string.share_to_link),
                Global.appContext.getString(R.string.dialog_cancel)
            )
            viewModel.showAlertDialog(
                SideEffect.AlertDialog.Optional(
                    title = Global.appContext.getString(R.string.please_select_share_way),
                    options = items.toList(),
                    optionAction = { dialog, index, activity ->
                        when (index) {
                            0 -> LinkHelper().shareEventToKakao(activity, data)
                            1 -> LinkHelper().share(activity, data)
                            2 -> dialog.dismiss()
                        }
                    }
                )
            )
        }
    }
}
