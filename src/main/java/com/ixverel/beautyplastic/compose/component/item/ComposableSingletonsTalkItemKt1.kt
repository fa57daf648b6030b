/*
 * Shows a preview title labelled TalkNoticeItemComponent through one composable invoke function.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object ComposableSingletonsTalkItemKt1 {
    @Composable
    fun invoke() {
        PreviewTitle("TalkNoticeItemComponent")
    }
}
