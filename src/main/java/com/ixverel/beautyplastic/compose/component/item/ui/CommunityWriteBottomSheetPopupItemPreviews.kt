/*
 * Renders CommunityWriteBottomSheetPopupItem with all its default arguments inside a full system
 * UI frame, so the bottom sheet item can be checked in the IDE preview.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "CommunityWriteBottomSheetPopupItem", showSystemUi = true)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CommunityWriteBottomSheetPopupItemPreview() {
    CommunityWriteBottomSheetPopupItem()
}
