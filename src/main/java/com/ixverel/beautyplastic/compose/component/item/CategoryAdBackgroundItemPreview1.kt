/*
 * Declares a design-time Compose preview that renders PreviewTitle with the label text
 * CategoryAdBackgroundItemComponent in the IDE preview pane.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Preview
@Composable
private fun CategoryAdBackgroundItemPreview1() {
    PreviewTitle("CategoryAdBackgroundItemComponent")
}
