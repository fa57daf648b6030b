package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "CommunityWriteBottomSheetPopupItem", showSystemUi = true)
@Composable
private fun CommunityWriteBottomSheetPopupItemPreview() {
    CommunityWriteBottomSheetPopupItem()
}
