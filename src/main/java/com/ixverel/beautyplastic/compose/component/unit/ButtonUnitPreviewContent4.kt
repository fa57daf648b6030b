/*
 * Renders pairs of disabled BottomButtonUnitComponent instances for every ButtonColorType, all
 * sharing the same modifier, title and subtitle. Within each pair, the first is plain and the
 * second has loading on.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun ButtonUnitPreviewContent4(
    modifier: Modifier,
    title: String,
    subtitle: String,
) {
    // The count is two buttons per constant; for example, an enum of three colors would emit six,
    // alternating plain and loading.
    ButtonColorType.values().forEach { colorType ->
        BottomButtonUnitComponent(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            isEnable = false,
            colorType = colorType,
            onClick = ButtonUnitPreviewNoOp4_1_1_1
        )
        BottomButtonUnitComponent(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            isEnable = false,
            isEnableLoading = true,
            colorType = colorType,
            onClick = ButtonUnitPreviewNoOp4_1_1_2
        )
    }
}
