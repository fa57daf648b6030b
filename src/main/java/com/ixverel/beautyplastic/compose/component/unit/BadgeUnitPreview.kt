/*
 * Lays out a vertical catalogue of badge variants, with each group under a title and inside a flow
 * row, and also defines a ranking badge. The main composable fixes one size, one color, one
 * gradient and a yellow tint. It passes these to private row helpers, each of which calls
 * BadgeComponent with a different mix of options: rounding, a drawable icon with a tint, an image
 * URL, and a solid color or a brush fill. Ranking badges are drawn for ranks 1 and 4, so both the
 * image branch and the number branch are shown. No state is kept, and each helper only emits
 * badges into the caller's layout.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import com.ixverel.beautyplastic.R

import block.DividerHorizontalComponent

@Composable
fun BadgeUnitPreview() {
    // Every row after the per-size loop uses this size and color, so changing either one changes
    // all of those rows at once.
    val size = BadgeSize.SMALL
    val color = BadgeColor.PRIMARY_600
    // The same color sits at both ends with a lighter stop in the middle, so the gradient is
    // symmetric from left to right; the URL row and the plain gradient row share this brush.
    val gradient = Brush.horizontalGradient(
        listOf(
            AtomicColorPalette.Yellow.c800,
            Color(0xFFFFD967),
            AtomicColorPalette.Yellow.c800,
        ),
    )
    val defaultRankingColor = AtomicColorPalette.Yellow.c800
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // BadgeUnitComponent
        previewTitle("BadgeUnitComponent")
        // Emits one row for each BadgeSize value, so a new size added to that type gets its own
        // row here with no other change.
        for (badgeSize in BadgeSize.values()) {
            previewFlowRow {
                solidBadgeRow(
                    "뱃지",
                    badgeSize,
                    color,
                    R.drawable.ic_badge,
                    defaultRankingColor,
                )
            }
        }
        previewFlowRow {
            colorVariantBadges(
                "뱃지",
                size,
                R.drawable.ic_badge,
                defaultRankingColor,
            )
        }
        previewFlowRow { gradientPaletteBadges("뱃지", size, R.drawable.ic_badge, defaultRankingColor) }

        previewFlowRow {
            urlBadgeRow(
                "뱃지",
                size,
                color,
                "https://images.example/talks/sample/small/0.jpg",
                gradient,
            )
        }
        previewFlowRow { gradientBadgeRow("뱃지", size, color, gradient) }

        // ThumbnailBadgeUnitComponent
        previewTitle("ThumbnailBadgeUnitComponent")
        previewFlowRow {
            ThumbnailBadgeUnitComponent()
        }

        // AdBadgeUnitComponent
        previewTitle("AdBadgeUnitComponent")
        previewFlowRow {
            AdBadgeUnitComponent()
        }

        // RankingBadgeUnitComponent
        previewTitle("RankingBadgeUnitComponent")
        previewFlowRow {
            RankingBadgeUnitComponent(rank = 1)
            RankingBadgeUnitComponent(rank = 4)
        }

        // DotBadgeUnitComponent
        previewTitle("DotBadgeUnitComponent")
        previewFlowRow {
            DotBadgeUnitComponent()
        }
    }
}

/**
 * Emits four badges covering each pairing of rounding off or on with the icon absent or present;
 * the tint is only passed together with an icon.
 */
@Composable
private fun solidBadgeRow(
    label: String,
    sz: BadgeSize,
    c: BadgeColor,
    img: Int,
    imgTint: Color,
) {
    BadgeComponent(label, sz, c)
    BadgeComponent(label, sz, c, imgRes = img, imgTint = imgTint)
    BadgeComponent(label, sz, c, isRounding = true)
    BadgeComponent(label, sz, c, isRounding = true, imgRes = img, imgTint = imgTint)
}

/**
 * Emits one badge for each BadgeColor value, in declaration order, all with the same icon and
 * tint.
 */
@Composable
private fun colorVariantBadges(
    label: String,
    sz: BadgeSize,
    img: Int,
    imgTint: Color,
) = BadgeColor.values().forEach {
    BadgeComponent(label, sz, it, imgRes = img, imgTint = imgTint)
}

/**
 * Shows the same image URL with a solid color fill and then with a brush fill, so the two fill
 * overloads can be compared side by side.
 */
@Composable
private fun urlBadgeRow(
    label: String,
    sz: BadgeSize,
    c: BadgeColor,
    url: String,
    g: Brush,
) {
    BadgeComponent(label, sz, c, imgUrl = url)
    BadgeComponent(label, sz, g, imgUrl = url)
}

/**
 * Shows the same plain badge once with the solid color and once with the brush, with no icon.
 */
@Composable
private fun gradientBadgeRow(
    label: String,
    sz: BadgeSize,
    c: BadgeColor,
    g: Brush,
) {
    BadgeComponent(label, sz, c)
    BadgeComponent(label, sz, g)
}

/**
 * Emits eight badges that differ only in their gradient brush; label, size, icon and tint are the
 * same for all. Three-stop lists pass through a middle color, while two-stop lists blend straight
 * from the first color to the last.
 */
@Composable
private fun gradientPaletteBadges(
    label: String,
    sz: BadgeSize,
    img: Int,
    imgTint: Color,
) {
    val b0 = AtomicColorPalette.Yellow.c800
    val b1 = AtomicColorPalette.Pink.c500

    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(b0, Color(0xFFFFD967), b0)),
        imgRes = img, imgTint = imgTint,
    )
    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(Color(0xFF8C8C9B), Color(0xFFCCCCD2), Color(0xFF8C8C9B))),
        imgRes = img, imgTint = imgTint,
    )
    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(Color(0xFFC4796E), Color(0xFFE5B5AD), Color(0xFFC4796E))),
        imgRes = img, imgTint = imgTint,
    )
    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(b1, Color(0xFFFF2F76), Color(0xFFF25EFF))),
        imgRes = img, imgTint = imgTint,
    )
    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(Color(0xFF604AFF), Color(0xFFBEB8FF))),
        imgRes = img, imgTint = imgTint,
    )
    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(Color(0xFF604AFF), Color(0xFF00FFA4))),
        imgRes = img, imgTint = imgTint,
    )
    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(Color(0xFFFF528D), b1)),
        imgRes = img, imgTint = imgTint,
    )
    BadgeComponent(
        label, sz,
        Brush.horizontalGradient(listOf(Color(0xFFFF387D), Color(0xFFF0FF45))),
        imgRes = img, imgTint = imgTint,
    )
}

/**
 * Returns before the Box for rank zero or below, so no space is taken. Inside a fixed 28 dp box,
 * ranks 1 to 3 fill the box with a drawable. Higher ranks show the number centered, with a divider
 * in the same color under it when hasUnderLine is true. For example, rank 4 with the defaults
 * gives the text "4" above a pink underline, and rank 2 gives img_rank_2.
 */
@Composable
fun RankingBadgeUnitComponent(
    rank: Int,
    color: Color = SemanticColorToken.Content.Pink.default,
    hasUnderLine: Boolean = true,
) {
    if (rank <= 0) return
    Box(
        modifier = Modifier.size(28.dp),
    ) {
        // Ranks 1 to 3 use an image, higher ranks show the number
        if (rank <= 3) {
            // The else branch can only be reached for rank 3, because rank is already limited to
            // 1..3 here.
            val imageRes = when (rank) {
                1 -> R.drawable.img_rank_1
                2 -> R.drawable.img_rank_2
                else -> R.drawable.img_rank_3
            }

            Image(
                painter = painterResource(imageRes),
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
            )
        } else {
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = "$rank",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = color,
                    style = BdsTypography.titleSDefault,
                )
                // Turning the underline off leaves only the number, still centered horizontally in
                // the box.
                if (hasUnderLine) {
                    DividerHorizontalComponent(
                        lineColor = color,
                    )
                }
            }
        }
    }
}
