package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import w2.o1_2

interface TitleColorGettable {
    /**
     * Composable, so it may only be called during composition.
     */
    @Composable
    fun GetTitleColor(): o1_2
}
