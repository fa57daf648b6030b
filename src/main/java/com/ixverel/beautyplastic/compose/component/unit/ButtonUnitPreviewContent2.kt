/*
 * Renders a pair of disabled ButtonUnitComponent instances for each button color type, first
 * plain, then with loading on.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

@Composable
private fun ButtonUnitPreviewContent2(text: String) {
    // values() yields the constants in declaration order, so the colors appear in that order, each
    // with its two buttons.
    ButtonColorType.values().forEach { colorType ->
        ButtonUnitComponent(
            text = text,
            isEnable = false,
            colorType = colorType,
            onClick = ButtonUnitPreviewNoOp2_1_1_1
        )
        ButtonUnitComponent(
            text = text,
            isEnable = false,
            isEnableLoading = true,
            colorType = colorType,
            onClick = ButtonUnitPreviewNoOp2_1_1_2
        )
    }
}
