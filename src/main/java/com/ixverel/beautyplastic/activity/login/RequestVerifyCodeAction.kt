/*
 * Asks the view model to send a verification code to the given email. On success,
 * VerifyCodeSentCallback updates the sent and pending flags and shows a dialog. On failure, the
 * error message appears as a toast.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ixverel.beautyplastic.viewmodel.login.EmailJoinViewModel

internal class RequestVerifyCodeAction(
    private val model:EmailJoinViewModel,
    private val email:String,
    private val context:Context,
    private val sentState:MutableState<Boolean>,
    private val pendingState:MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        model.requestVerifyCode(
            email,
            VerifyCodeSentCallback(model, context, sentState, pendingState),
            ToastErrorCallback(context)
        )
    }
}
