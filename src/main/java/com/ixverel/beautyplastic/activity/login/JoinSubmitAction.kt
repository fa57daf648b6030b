/*
 * Runs when the join form is submitted and validates the id, domain, address and password fields.
 * Only if validateJoin returns true does it ask the view model to check the email. Validation
 * reports through ValidateResultSuccess or ValidateResultFailure, which set the shared valid and
 * invalid flags. The email check then either opens the join popup or shows a guide dialog with the
 * error text.
 */
package com.ixverel.beautyplastic.activity.login

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ixverel.beautyplastic.viewmodel.login.EmailJoinViewModel

internal class JoinSubmitAction(
    private val context: Context,
    private val model: EmailJoinViewModel,
    private val email: String,
    private val loadingState:MutableState<Boolean>,
    private val idState:MutableState<String>,
    private val domainState:MutableState<String>,
    private val addressState:MutableState<String>,
    private val validState: MutableState<Boolean>,
    private val invalidState: MutableState<Boolean>,
    private val passwordState: MutableState<String>,
    private val confirmState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        setLoading(loadingState, false)
        val valid = validateJoin(
            context,
            readEmailId(idState),
            readDomainText(domainState),
            readEmailAddress(addressState),
            ValidateResultSuccess(validState, invalidState),
            readPasswordField(passwordState),
            ValidateResultFailure(validState, invalidState)
        )
        if (valid) {
            // Sends the email fixed when this action was built, not the id and domain values read
            // above.
            model.checkEmail(
                email,
                OpenEmailJoinPopupAction(context, email, addressState, confirmState),
                CheckEmailErrorCallback(model, context)
            )
        }
    }
}
