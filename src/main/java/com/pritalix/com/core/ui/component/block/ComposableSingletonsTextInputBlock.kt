/*
 * Holds two shared composable lambdas: an empty content slot and one that calls PreviewTitle with
 * the one-line text input block name.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle

// Empty composable content, renders nothing.
internal val emptyTextInputContent: @Composable () -> Unit = {}

internal val oneLineTextInputBlockPreviewTitle: @Composable () -> Unit = {
    PreviewTitle(text = "OneLineTextInputBlockComponent")
}
