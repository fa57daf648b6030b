package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable

//UnderLineTabUnit - draws nothing
internal val emptyUnderLineTabContent : @Composable (() -> Unit) = { }
