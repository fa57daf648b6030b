/*
 * Holds four composable lambdas that draw badge components in fixed sample configurations. Each
 * lambda is created once when the object initializes and is exposed as a static field through
 * @JvmField.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette

internal object ComposableSingletonsBadgeUnit {

    @JvmField
    val lambda1: @Composable () -> Unit = {
        ThumbnailBadgeStyle.values().forEach {
            // Loops over every ThumbnailBadgeStyle constant in declaration order and draws one
            // badge per style with the same text, so only the style changes between them.
            ThumbnailBadgeUnitComponent(
                text = "Label",
                style = it
            )
        }
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        AdBadgeUnitComponent()
        AdBadgeUnitComponent(style = AdBadgeStyle.Fill)
    }

    /**
     * Draws rankings 1, 2, 4 and 5, and only the last one turns the border off.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        RankingBadgeUnitComponent(ranking = 1)
        RankingBadgeUnitComponent(ranking = 2)
        RankingBadgeUnitComponent(ranking = 4)
        RankingBadgeUnitComponent(ranking = 5, showBorder = false)
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        DotBadgeUnitComponent()
        DotBadgeUnitComponent(colors = BabiColorPalette.white)
        DotBadgeUnitComponent(containerSize = 12.dp, colors = BabiColorPalette.black)
        DotBadgeUnitComponent(containerSize = 36.dp, colors = BabiColorPalette.black)
    }
}
