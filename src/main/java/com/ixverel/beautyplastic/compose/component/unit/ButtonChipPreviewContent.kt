/*
 * Renders preview chips for every ButtonColorType, using the label passed to the constructor and a
 * click handler that does nothing.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.ixverel.beautyplastic.R

internal class ButtonChipPreviewContent(
    private val label: String
) : @Composable (
    Composer, Int
) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer, changed: Int
    ) {
        // Enum values() returns color types in declaration order, and each type produces two
        // chips, so three types would give six chips.
        for (colorType in ButtonColorType.values()) {
            ButtonChipUnitComponent(
                label = label,
                iconRes = R.drawable.ic_check,
                tintColorLabelDefault = R.drawable.ic_check,
                onClickAction = {},
                colorType = colorType
            )
            // The second chip of each pair differs from the first only by showing the trailing
            // icon.
            ButtonChipUnitComponent(
                label = label,
                iconRes = R.drawable.ic_check,
                tintColorLabelDefault = R.drawable.ic_check,
                onClickAction = {},
                colorType = colorType,
                hasTrailingIcon = true
            )
        }
    }

}
