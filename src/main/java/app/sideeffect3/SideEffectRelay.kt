/*
 * Turns NavigationHelper calls into SideEffect values and pushes them through a PublishSubject,
 * which consumers observe as source. Each call emits synchronously on the caller's thread. A
 * PublishSubject does not replay, so effects emitted before anything subscribes are lost. Dialog
 * requests arrive already built and are forwarded unchanged.
 */
package app.sideeffect3

import android.content.Context
import android.content.Intent
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.model.content.message.MessageCoupon
import navigation.NavigationTarget
import rx.Observable
import rx.subjects.PublishSubject

class SideEffectRelay : NavigationHelper {

    private val subject = PublishSubject.create<SideEffect>()
    /**
     * asObservable exposes only the stream, so consumers can observe but cannot emit.
     */
    override val source: Observable<SideEffect> = subject.asObservable()

    private fun emit(request: SideEffect) {
        subject.onNext(request)
    }

    override fun copyCoupon(messageCoupon: MessageCoupon) {
        // A null id or coupon code becomes an empty string in the clipboard request.
        emit(SideEffect.ClipboardCopy(messageCoupon.id ?: "", messageCoupon.couponCode ?: ""))
    }

    override fun showSnackBar(message: String?, action: String?, actionTap: String?, length: Int) {
        emit(SideEffect.SnackBar(message, action, actionTap, length))
    }

    override fun navigate(target: NavigationTarget?, create: (Context) -> Intent?) {
        emit(SideEffect.Navigation(target, create))
    }

    override fun push(url: String?, origin: String?) {
        emit(SideEffect.Scheme(url, origin))
    }

    override fun showAlertDialog(sideEffect: SideEffect.AlertDialog) {
        emit(sideEffect)
    }

    override fun showBottomDialog(sideEffect: SideEffect.BottomDialog) {
        emit(sideEffect)
    }

    override fun showDialog(sideEffect: SideEffect.Dialog) {
        emit(sideEffect)
    }

    override fun toast(message: String?, gravity: Int, isLengthLong: Boolean) {
        emit(SideEffect.Toast(message, gravity, isLengthLong))
    }

}
