/*
 * Wires tap handlers onto a message action model in one of two ways: bindToViewModel turns each
 * tap into navigation or push requests on the ActionViewModel, while bindToContext acts directly
 * with the Android Context through the clipboard, RedirectHelper and SchemeHandler. Both methods
 * assign the same handler fields (the sender's profile handler, the action's detail handler and,
 * for MessageInfo, the review handler), so whichever runs later replaces the other's lambdas.
 */
package app.message.binder

import com.ixverel.beautyplastic.R

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.core.ModelBinder
import app.navigation2.AppNavigator
import app.resources3.ResourceIds2
import navigation.navigate
import app.sideeffect3.navigateScheme
import app.ui.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.MessageAction
import com.ixverel.beautyplastic.model.content.message.MessageCoupon
import com.ixverel.beautyplastic.model.content.message.MessageInfo
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class MessageActionBinder : ModelBinder<MessageAction> {

    override fun bindToViewModel(
        data: MessageAction,
        viewModel: ActionViewModel
    ) {
        // Set only when the message has a sender with a user; otherwise the field stays untouched,
        // and a tap passing a non-User model does nothing.
        data.sender?.user?.detailHandler = { sender ->
            (sender as? User)?.let { user ->
                viewModel.navigate { AppNavigator.userProfile(user) }
            }
        }

        data.detailHandler = { model ->
            (model as? MessageAction)?.let { action ->
                if (action is MessageCoupon) {
                    // copyCoupon is requested before navigation, matching the clipboard step that
                    // comes first in bindToContext.
                    viewModel.copyCoupon(action)
                    viewModel.navigate { AppNavigator.couponDetail(action.scheme, action.couponCode) }
                } else {
                    viewModel.push(data.scheme, action.title)
                }
            }
        }

        // Only MessageInfo has a review handler, so other actions get none.
        if (data is MessageInfo) {
            data.reviewDetailHandler = { messageInfo ->
                viewModel.navigateScheme(messageInfo.reviewScheme)
            }
        }
    }

    override fun bindToContext(data: MessageAction, context: Context, viewModel: ActionViewModel) {
        data.sender?.user?.detailHandler = { sender ->
            (sender as? User)?.let { user ->
                RedirectHelper.goUserProfile(context, user)
            }
        }

        data.detailHandler = { model ->
            (model as? MessageAction)?.let { action ->
                if (action is MessageCoupon) {
                    // Copies the coupon code before opening the coupon page
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // Without a clipboard service neither the copy nor the toast happens, but the
                    // coupon page still opens.
                    if (clipboard != null) {
                        // The action id is the clip label; only the coupon code is copied text.
                        clipboard.setPrimaryClip(ClipData.newPlainText(action.id, action.couponCode))
                        Global.requireAppContext().showToast(context.getString(R.string.copied_to_clipboard))
                    }
                    RedirectHelper.goCouponWebView(
                        context,
                        action.scheme,
                        action.couponCode
                    )
                } else {
                    (context as? Activity)?.let {
                        // If the context is not an Activity, non-coupon taps do nothing.
                        SchemeHandler.handleScheme(it, data.scheme, action.title)
                    }
                }
            }
        }

        if (data is MessageInfo) {
            // As with detail taps, a review tap needs an Activity context.
            data.reviewDetailHandler = { messageInfo ->
                (context as? Activity)?.let {
                    SchemeHandler.handleScheme(it, messageInfo.reviewScheme)
                }
            }
        }
    }

    override fun accepts(dataHead: Model): Boolean {
        // Adds no rule of its own; acceptance is left to the ModelBinder default.
        return super.accepts(dataHead)
    }
}
