package app.sideeffect3

import android.content.Context
import android.content.Intent
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.model.content.message.MessageCoupon
import navigation.NavigationTarget
import rx.Observable

/**
 * The side effects a view model asks its screen for: navigation, schemes, dialogs, toasts and
 * snack bars. They are published on [source], which the screen observes; SideEffectRelay is the
 * implementation view models delegate to.
 */
interface NavigationHelper {
    val source: Observable<SideEffect>

    fun copyCoupon(messageCoupon: MessageCoupon)

    fun showSnackBar(message: String?, action: String?, actionTap: String?, length: Int)

    fun navigate(target: NavigationTarget?, create: (Context) -> Intent?)

    /** Opens a scheme; origin names where it was opened from. */
    fun push(url: String?, origin: String? = null)

    fun showAlertDialog(sideEffect: SideEffect.AlertDialog)

    fun showBottomDialog(sideEffect: SideEffect.BottomDialog)

    fun showDialog(sideEffect: SideEffect.Dialog)

    fun toast(message: String?, gravity: Int, isLengthLong: Boolean)
}
