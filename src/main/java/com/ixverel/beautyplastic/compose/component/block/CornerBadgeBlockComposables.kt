/*
 * Provides sample corner badges as composable lambdas that can be passed wherever a `@Composable
 * () -> Unit` is expected. Each lambda delegates to a private renderer. One renderer draws only a
 * title label through `previewTitle`. The other four call `cornerBadgeBlockComponent` with fixed
 * text and one `CornerBadgeStyle` value.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object CornerBadgeBlockComposables {
    /**
     * The label string is passed as given to `previewTitle`, naming the component the sibling
     * badge lambdas show.
     */
    val cornerBadgeBlock: @Composable () -> Unit = { renderCornerBadgeBlock() }

    @Composable
    private fun renderCornerBadgeBlock() {
        previewTitle("CornerBadgeBlockComponent")
    }

    val goldBadge: @Composable () -> Unit = { renderGoldBadge() }

    @Composable
    private fun renderGoldBadge() {
        // The gold, silver and bronze samples are set up the same way and differ only in text and
        // style.
        cornerBadgeBlockComponent(text = "1위", style = CornerBadgeStyle.GOLD)
    }

    val silverBadge: @Composable () -> Unit = { renderSilverBadge() }

    @Composable
    private fun renderSilverBadge() {
        cornerBadgeBlockComponent(text = "2위", style = CornerBadgeStyle.SILVER)
    }

    val bronzeBadge: @Composable () -> Unit = { renderBronzeBadge() }

    @Composable
    private fun renderBronzeBadge() {
        cornerBadgeBlockComponent(text = "3위", style = CornerBadgeStyle.BRONZE)
    }

    val neutralBadge: @Composable () -> Unit = { renderNeutralBadge() }

    @Composable
    private fun renderNeutralBadge() {
        // The neutral style is paired here with a text label rather than a rank.
        cornerBadgeBlockComponent(text = "최근 본", style = CornerBadgeStyle.NEUTRAL)
    }
}
