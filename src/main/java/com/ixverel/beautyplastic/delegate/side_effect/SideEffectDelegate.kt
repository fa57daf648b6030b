/*
 * Declares the calls that request UI side effects and the source stream that emits them as
 * SideEffect values; SideEffectController fulfils it by emitting each call on a subject.
 */
package com.ixverel.beautyplastic.delegate.side_effect

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.model.content.message.MessageCoupon

import rx.Observable

interface SideEffectDelegate {

    val source: Observable<SideEffect>

    /**
     * With only text given, the defaults produce a short toast that is not cancelable.
     */
    fun toast(text: String?, duration: Int = Toast.LENGTH_SHORT, cancelable: Boolean = false)

    fun showDialog(sideEffect: SideEffect.Dialog)

    fun showBottomDialog(sideEffect: SideEffect.BottomDialog)

    fun showAlertDialog(sideEffect: SideEffect.AlertDialog)

    fun navigate(result: ActivityResultLauncher<Intent>? = null, create: () -> (Context) -> Intent?)

    /**
     * The title defaults to an empty string rather than null.
     */
    fun push(scheme: String?, title: String? = "")

    fun clipboardCopy(messageCoupon: MessageCoupon)
}
