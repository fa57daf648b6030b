package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Preview
@Composable
private fun ReportContentHiddenItemPreview1() {
    // Title-only preview. The label string is the only thing rendered.
    PreviewTitle("ReportContentHiddenBItemComponent")
}
