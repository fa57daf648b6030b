/*
 * Sets loading to true and clears both validation flags, so neither the valid nor the invalid
 * state shows before a new check.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.runtime.MutableState

internal class ResetValidationAction(
    private val loadingState:MutableState<Boolean>,
    private val validState:MutableState<Boolean>,
    private val invalidState:MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setLoading(loadingState, true)
        setEmailValid(validState, false)
        setEmailInvalidShown(invalidState, false)
    }
}
