/*
 * Exposes two composable lambdas for text input samples, each delegating to a private renderer.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object TextInputBlockComposables {
    val emptyTextInputBlock: @Composable () -> Unit = { renderEmptyTextInputBlock() }

    /**
     * The body is empty, so invoking `emptyTextInputBlock` emits no UI.
     */
    @Composable
    private fun renderEmptyTextInputBlock() {
    }

    val oneLineTextInputBlock: @Composable () -> Unit = { renderOneLineTextInputBlock() }

    @Composable
    private fun renderOneLineTextInputBlock() {
        // Draws only a title label naming the one-line input component.
        previewTitle("OneLineTextInputBlockComponent")
    }
}
