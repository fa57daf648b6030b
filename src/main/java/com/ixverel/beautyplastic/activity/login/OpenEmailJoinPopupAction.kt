/*
 * Opens the email join popup through RedirectHelper. It reads the address and confirmation states
 * when invoked, not when the action is built.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ixverel.beautyplastic.helper.RedirectHelper

internal class OpenEmailJoinPopupAction(
    private val context: Context,
    private val email: String,
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        RedirectHelper.goEmailJoinPopup(
            context,
            email,
            readEmailAddress(firstState),
            readConfirmField(secondState)
        )
    }
}
