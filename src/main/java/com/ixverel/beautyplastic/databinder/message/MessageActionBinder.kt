/*
 * Attaches tap handlers to a MessageAction: the sender's user opens a profile, the action either
 * handles a coupon or follows its scheme, and a MessageInfo also gets a review handler. The
 * context variant does the work itself through the clipboard, RedirectHelper and SchemeHandler,
 * and scheme handling needs an Activity. The view-model variant hands each of these cases to the
 * ActionViewModel.
 */
package com.ixverel.beautyplastic.databinder.message

import navigation.navigate
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.message.MessageAction
import com.ixverel.beautyplastic.model.content.message.MessageCoupon
import com.ixverel.beautyplastic.model.content.message.MessageInfo
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class MessageActionBinder : DataBinder<MessageAction> {
    override fun bind(data: MessageAction, context: Context, viewModel: ActionViewModel) {
        // Set only when the message has a sender with a user; the handler ignores arguments that
        // are not a User.
        data.sender?.user?.detailHandler = {
            (it as? User)?.let { user -> RedirectHelper.goUserProfile(context, user) }
        }
        // Coupons are copied to the clipboard with the action id as the clip label, then opened in
        // a coupon web view with their code.
        data.detailHandler = {
            (it as? MessageAction)?.let { action ->
                if (action is MessageCoupon) {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboard ->
                        clipboard.setPrimaryClip(ClipData.newPlainText(action.id, action.couponCode))
                        Global.appContext.showToast(
                            context.getString(R.string.clipboard_save_coupon)
                        )
                    }
                    // Runs even when no clipboard service was found, so the web view still opens
                    // without the copy or toast.
                    RedirectHelper.goCouponWebView(context, action.scheme, action.couponCode)
                } else {
                    (context as? Activity)?.let { activity ->
                        SchemeHandler.handleScheme(activity, data.scheme, action.title)
                    }
                }
            }
        }
        (data as? MessageInfo)?.reviewDetailHandler = { model ->
            (context as? Activity)?.let { activity ->
                SchemeHandler.handleScheme(
                    activity,
                    model.reviewScheme
                )
            }
        }
    }

    override fun bind(data: MessageAction, viewModel: ActionViewModel) {
        data.sender?.user?.detailHandler = {
            (it as? User)?.let { user -> viewModel.navigate { NavHelper.goProfile(user) } }
        }
        data.detailHandler = {
            (it as? MessageAction)?.let { action ->
                if (action is MessageCoupon) {
                    viewModel.copyCoupon(action)
                } else {
                    // The scheme comes from the bound data, while the title comes from the tapped
                    // action.
                    viewModel.push(data.scheme, action.title)
                }
            }
        }
        (data as? MessageInfo)?.reviewDetailHandler = { viewModel.push(it.reviewScheme) }
    }
}
