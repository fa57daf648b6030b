/*
 * Marks the email valid and hides the invalid indicator, the reverse of ValidateResultFailure.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.runtime.MutableState

internal class ValidateResultSuccess(private val validState:MutableState<Boolean>, private val invalidState:MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setEmailValid(validState, true)
        setEmailInvalidShown(invalidState, false)
    }
}
