/*
 * Writes the given float, unconverted, as a dp value into the shared Compose state.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BottomFabHeightLambda(private val state: MutableState<Dp>) : (Float) -> Unit {
    override fun invoke(height: Float) {
        state.value = height.dp
    }
}
