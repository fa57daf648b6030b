/*
 * Mixin giving layout padding, defaulting to zero dp on every side.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

interface PaddingGettable {
    // 패딩을 가져오는 함수
    fun GetPaddingValues() = PaddingValues(0.dp)
}
