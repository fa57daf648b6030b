/*
 * Draws a preview-only header reading PriceVatBlockComponent inside PreviewColumnItem, with a
 * background from showBackground.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumnItem
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Preview(showBackground = true)
@Composable
fun PriceVatBlockTitle() {
    PreviewColumnItem {
        // The label is a literal string, so renaming the component does not change it.
        PreviewTitle("PriceVatBlockComponent")
    }
}
