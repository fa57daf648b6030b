/*
 * Writes a Float height, taken as dp, into a shared Compose state so that readers of it recompose.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** FAB 요청 높이를 Compose 상태로 반영한다. */
internal class FabHeightSetter(
    private val state: MutableState<Dp>,
) : (Float) -> Unit {
    override fun invoke(height: Float) {
        state.value = height.dp
    }
}
