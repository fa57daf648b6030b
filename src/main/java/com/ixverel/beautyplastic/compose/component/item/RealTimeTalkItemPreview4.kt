/*
 * Previews only a title naming the large real-time talk list item component, with no item
 * rendered.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Preview
@Composable
private fun RealTimeTalkItemPreview4() {
    PreviewTitle("RealTimeTalkListLargeItemComponent")
}
