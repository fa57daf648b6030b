/*
 * Shows a guide dialog when the email check reports an error, using the error text as the dialog
 * body. A null message is passed on as null content.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Context
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.viewmodel.login.EmailJoinViewModel

internal class CheckEmailErrorCallback(
    private val model:EmailJoinViewModel,
    private val context:Context
) : (String?) -> Unit {
    /**
     * Fills the (String?) -> Unit error slot that JoinSubmitAction hands to
     * EmailJoinViewModel.checkEmail.
     */
    override fun invoke(message: String?) {
        model.showDialog(
            SideEffect.Dialog.ComposeCheckDialog(
                message = context.getString(R.string.guide),
                content = message,
                positiveText = context.getString(R.string.dialog_confirm),
                isCheckBoxVisible = true
            )
        )
    }
}
