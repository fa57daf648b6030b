/*
 * Renders a model inside a Box painted with the background color that the given block reports. The
 * content goes through a chain of calls: ComposeContent calls ComposeModel, which calls
 * composeContent, whose default body is empty. An implementer overrides one level of the chain,
 * and overriding a higher level skips the levels below it.
 */
package com.ixverel.beautyplastic.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock

interface ModelComposable  {
    @Composable
    fun ViewControlledComposeModel(viewControl: ComposeBlock) {
        // The color comes from the passed block, not from this object.
        Box(
            modifier = Modifier
                .background(viewControl.GetDesignBackgroundColor())
        ) {
            ComposeContent()
        }
    }

    @Composable
    fun composeViewControlledModel(block: ComposeBlock) {
        ViewControlledComposeModel(block)
    }

    /**
     * The model's own content; implementers override this, ComposeModel or composeContent.
     */
    @Composable
    fun ComposeContent() {
        ComposeModel()
    }

    @Composable
    fun ComposeModel() {
        composeContent()
    }

    @Composable
    fun composeContent() {
    }
}
