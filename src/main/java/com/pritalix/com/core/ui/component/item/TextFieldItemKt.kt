/*
 * Renders design-time previews of SingleLineTextFieldItemComponent and
 * MultiLineTextFieldItemComponent, each introduced by a title card. Every field preview is wrapped
 * in PreviewColumnItem and shares the same helper and error texts, the validator matching only
 * "error", and maxLength 100. The single-line previews vary only isReadOnly and isEnabled, and
 * they also pass unit text "₩", a drawable and button text. The multi-line previews vary
 * isEnabled, isReadOnly and MultiLineTextFieldSize.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.PreviewColumnItem
import com.pritalix.com.core.ui.component.unit.PreviewTitle

@Preview(showBackground = true, name = "1. Title")
@Composable
fun SingleLineTextFieldItemTitlePreview() {
    PreviewTitle("SingleLineTextFieldItem")
}

@Preview(showBackground = true, name = "2. Error Column")
@Composable
fun SingleLineTextFieldItemErrorColumnPreview() {
    // PreviewColumnItem takes the field as a trailing composable lambda.
    PreviewColumnItem {
        // Neither isReadOnly nor isEnabled is passed, so both take the component's defaults; this
        // is the baseline for the next two previews.
        SingleLineTextFieldItemComponent(
            helperText = "헬퍼 텍스트",
            validator = { it == "error" },
            errorText = "에러 텍스트",
            errorMessage = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            unitText = "₩",
            unit = R.drawable.ic_arrow_right,
            buttonText = "버튼"
        )
    }
}

@Preview(showBackground = true, name = "3. Normal Column")
@Composable
fun SingleLineTextFieldItemColumnPreview() {
    PreviewColumnItem {
        // The only difference from the previous preview is the explicit isReadOnly = false.
        SingleLineTextFieldItemComponent(
            isReadOnly = false,
            helperText = "헬퍼 텍스트",
            validator = { it == "error" },
            errorText = "에러 텍스트",
            errorMessage = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            unitText = "₩",
            unit = R.drawable.ic_arrow_right,
            buttonText = "버튼"
        )
    }
}

@Preview(showBackground = true, name = "4. Enabled Column")
@Composable
fun SingleLineTextFieldItemEnabledColumnPreview() {
    PreviewColumnItem {
        // The only difference from the baseline is the explicit isEnabled = true.
        SingleLineTextFieldItemComponent(
            helperText = "헬퍼 텍스트",
            validator = { it == "error" },
            errorText = "에러 텍스트",
            errorMessage = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            isEnabled = true,
            unitText = "₩",
            unit = R.drawable.ic_arrow_right,
            buttonText = "버튼"
        )
    }
}

@Preview(showBackground = true, name = "5. Title")
@Composable
fun MultiLineTextFieldItemTitlePreview() {
    PreviewTitle("MultiLineTextFieldItem")
}

@Preview(showBackground = true, name = "6. Small Column")
@Composable
fun MultiLineTextFieldItemSmallColumnPreview() {
    PreviewColumnItem {
        // This uses the SMALL size with editing allowed, and it passes no unit, unit text or
        // button text, which the multi-line component is called without.
        MultiLineTextFieldItemComponent(
            helperText = "헬퍼 텍스트",
            validator = { it == "error" },
            errorText = "에러 텍스트",
            errorMessage = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            isReadOnly = false,
            size = MultiLineTextFieldSize.SMALL
        )
    }
}

@Preview(showBackground = true, name = "7. Error Column")
@Composable
fun MultiLineTextFieldItemErrorColumnPreview() {
    PreviewColumnItem {
        // The only argument that sets this apart from the SMALL preview above is isEnabled =
        // false.
        MultiLineTextFieldItemComponent(
            isEnabled = false,
            helperText = "헬퍼 텍스트",
            validator = { it == "error" },
            errorText = "에러 텍스트",
            errorMessage = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            isReadOnly = false,
            size = MultiLineTextFieldSize.SMALL
        )
    }
}

@Preview(showBackground = true, name = "8. Large Column")
@Composable
fun MultiLineTextFieldItemLargeColumnPreview() {
    PreviewColumnItem {
        // This pairs LARGE with isReadOnly = true, so size and read-only state change together
        // relative to the SMALL preview.
        MultiLineTextFieldItemComponent(
            helperText = "헬퍼 텍스트",
            validator = { it == "error" },
            errorText = "에러 텍스트",
            errorMessage = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            isReadOnly = true,
            size = MultiLineTextFieldSize.LARGE
        )
    }
}
