package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable

import tv.c_2

@c_2
interface ButtonColorTypeStyle {
    @Composable
    fun toButtonColors(): ButtonColors
}
