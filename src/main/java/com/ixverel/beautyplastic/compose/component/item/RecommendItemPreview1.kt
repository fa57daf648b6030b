package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Preview
@Composable
private fun RecommendItemPreview1() {
    // Title-only preview naming the component that RecommendItemPreview2 renders.
    PreviewTitle("RecommendEventItemComponent")
}
