/*
 * Focus-change callback that copies the latest focus flag into the given MutableState, so
 * composables reading it recompose on focus changes.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.runtime.MutableState

internal class OnsitePaymentActivityOnsitePriceInputUnitComponent33111(
    private val state: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(isFocused: Boolean) {
        state.value = isFocused
    }
}
