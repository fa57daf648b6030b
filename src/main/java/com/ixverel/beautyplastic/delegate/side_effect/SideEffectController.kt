/*
 * Implements SideEffectDelegate by wrapping each request in a SideEffect and emitting it on a
 * single RxJava PublishSubject. Subscribers to source receive the effects in call order. A
 * PublishSubject delivers only to observers already subscribed when an effect is emitted, so
 * effects sent before anyone subscribes are dropped.
 */
package com.ixverel.beautyplastic.delegate.side_effect

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.model.content.message.MessageCoupon

import rx.Observable
import rx.subjects.PublishSubject

class SideEffectController : SideEffectDelegate {

    /**
     * Kept private so that only this class's methods can emit effects.
     */
    private val _sideEffect: PublishSubject<SideEffect> = PublishSubject.create()

    /**
     * asObservable hides the Subject, so subscribers cannot push effects themselves.
     */
    override val source: Observable<SideEffect> = _sideEffect.asObservable()

    private fun onNextSideEffect(sideEffect: SideEffect) {
        _sideEffect.onNext(sideEffect)
    }

    override fun toast(text: String?, duration: Int, cancelable: Boolean) {
        onNextSideEffect(SideEffect.Toast(text, duration, cancelable))
    }

    override fun showDialog(sideEffect: SideEffect.Dialog) {
        onNextSideEffect(sideEffect)
    }

    override fun showBottomDialog(sideEffect: SideEffect.BottomDialog) {
        onNextSideEffect(sideEffect)
    }

    override fun showAlertDialog(sideEffect: SideEffect.AlertDialog) {
        onNextSideEffect(sideEffect)
    }

    /**
     * The factory is stored unevaluated in the Navigation effect, so no Context is needed when
     * this is called.
     */
    override fun navigate(result: ActivityResultLauncher<Intent>?, create: () -> (Context) -> Intent?) {
        onNextSideEffect(SideEffect.Navigation(result, create))
    }

    override fun push(scheme: String?, title: String?) {
        onNextSideEffect(SideEffect.Scheme(scheme, title))
    }

    override fun clipboardCopy(messageCoupon: MessageCoupon) {
        onNextSideEffect(SideEffect.ClipboardCopy(messageCoupon))
    }
}
