/*
 * Marks the email invalid and shows the invalid indicator. JoinSubmitAction passes it to
 * validateJoin.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.runtime.MutableState

internal class ValidateResultFailure(
    private val validState:MutableState<Boolean>,
    private val invalidState:MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setEmailValid(validState, false)
        setEmailInvalidShown(invalidState, true)
    }
}
