/*
 * Exposes one composable lambda that renders only a preview title label for the separator line
 * item, with a private function holding its body.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/** Preview title for SeparatorLineItem. */
object SeparatorLineItemComposables {

    val separatorLineItem: @Composable () -> Unit = { renderSeparatorLineItem() }

    @Composable
    private fun renderSeparatorLineItem() {
        previewTitle("SeparatorLineItemComponent")
    }
}
