/*
 * Composes two disabled BottomButtonUnitComponent instances that share the same modifier, title
 * and subtitle. Only the second turns loading on. Each gets its own no-op object as its onClick.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun ButtonUnitPreviewContent3(
    modifier: Modifier,
    title: String,
    subtitle: String,
) {
    BottomButtonUnitComponent(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        isEnable = false,
        onClick = ButtonUnitPreviewNoOp3_1_1
    )
    // The modifier passed to the first call is reused here, so each bottom button receives it
    // unchanged.
    BottomButtonUnitComponent(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        isEnable = false,
        isEnableLoading = true,
        onClick = ButtonUnitPreviewNoOp3_1_2
    )
}
