/*
 * Previews the section item by passing a single lambda to PreviewMain. That lambda renders only a
 * PreviewTitle with the text shown below.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

/**
 * For now the preview shows nothing but the title text, with no item component under it.
 */
private val previewSectionItem: @Composable () -> Unit = {
    PreviewTitle("RankingSectionItemComponent")
}

// =============================================================================================================================================================================================


@PreviewColumnCombinedSquare
@Composable
private fun PreviewSectionItem() {
    PreviewMain(previewSectionItem)
}
