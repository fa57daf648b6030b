/*
 * Shows a guide dialog with the given message as its body and a visible checkbox. It builds the
 * same dialog as CheckEmailErrorCallback, so both show identical dialogs for the same message.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Context
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.viewmodel.login.EmailJoinViewModel

internal class ShowGuideDialogCallback(private val model:EmailJoinViewModel, private val context:Context) : (String?) -> Unit {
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
