/*
 * Composes two disabled ButtonUnitComponent instances with the same text. The second also turns
 * loading on. Each receives its own separate no-op object as its click handler.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

@Composable
private fun ButtonUnitPreviewContent1(
    text: String,
) {
    ButtonUnitComponent(
        text = text,
        isEnable = false,
        onClick = ButtonUnitPreviewNoOp1_1_1
    )
    ButtonUnitComponent(
        text = text,
        isEnable = false,
        isEnableLoading = true,
        onClick = ButtonUnitPreviewNoOp1_1_2
    )
}
