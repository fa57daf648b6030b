package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import w2.o1_2

// === 배경 색 ===
interface BackgroundColorGettable {
    @Composable
    fun GetBackgroundColor(): o1_2 = o1_2.g()
}
