/*
 * Top-level vals, so every caller shares one lambda instance.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable

//BubbleTabUnit - draws nothing
internal val emptyBubbleTabListContent : @Composable (List<String>) -> Unit = { }

/**
 * No-argument counterpart of the list lambda above.
 */
internal val emptyBubbleTabContent : @Composable (() -> Unit) = { }
