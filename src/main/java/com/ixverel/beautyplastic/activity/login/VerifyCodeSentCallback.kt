/*
 * Handles a sent verification code by marking the code dialog shown and hiding the verify state.
 * It then shows a confirmation dialog built from the verify email title and message resources.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.viewmodel.login.EmailJoinViewModel

internal class VerifyCodeSentCallback(
    private val model: EmailJoinViewModel,
    private val context: Context,
    private val sentState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        setCodeDialogShown(sentState, true)
        setVerifyShown(pendingState, false)
        // The flags are set before the dialog is requested. The dialog uses only resource strings,
        // since invoke receives no data from the request.
        model.showDialog(
            SideEffect.Dialog.ComposeCheckDialog(
                message = context.getString(R.string.dialog_verify_email_title),
                content = context.getString(R.string.dialog_verify_email_message),
                positiveText = context.getString(R.string.dialog_confirm),
                isCheckBoxVisible = true
            )
        )
    }
}
