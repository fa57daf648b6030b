package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent

@Preview
@Composable
private fun RecommendItemPreview2() {
    val sectionData = SectionTableHorizontalEvent.testData()
    // Renders the event item from unmodified SectionTableHorizontalEvent test data.
    RecommendEventItemComponent(sectionData)
}
