package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalReview

@Preview
@Composable
private fun RecommendItemPreview4() {
    val sectionData = SectionTableHorizontalReview.testData()
    // Renders the review item from unmodified SectionTableHorizontalReview test data.
    RecommendReviewItemComponent(sectionData)
}
