package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

@Preview(showBackground = true)
@Composable
fun ChatItemPreview() {
    // A sample chat as it arrives (unread, view mode), then the same chat read and in edit mode.
    previewColumnArray(
        ChatItemSingletons.smallItemLambda,
        ChatItemSingletons.chatItemLambda,
        ChatItemSingletons.editModeChatLambda,
    )
}
