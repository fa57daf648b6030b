/*
 * Previews FilterButtonUnitComponent in five configurations built from the constructor's title,
 * icon resource and subtitle, each with an empty click lambda.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class FilterButtonPreviewContent(
    private val title: String,
    @DrawableRes private val iconRes: Int,
    private val subtitle: String
) : @Composable (
    Composer, Int
) -> Unit {

    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The first pair shows only the title, unselected and then selected, so the two selection
        // states can be compared.
        FilterButtonUnitComponent(
            title = title,
            onClick = {},
            isSelected = false
        )

        FilterButtonUnitComponent(
            title = title,
            onClick = {},
            isSelected = true
        )

        // Same pair again with iconRes added, to show the icon in both states.
        FilterButtonUnitComponent(
            title = title,
            onClick = {},
            iconRes = iconRes,
            isSelected = false
        )

        FilterButtonUnitComponent(
            title = title,
            onClick = {},
            iconRes = iconRes,
            isSelected = true
        )

        // Subtitle variant without an icon, rendered only in the unselected state.
        FilterButtonUnitComponent(
            title = title,
            onClick = {},
            subtitle = subtitle,
            isSelected = false
        )
    }
}
