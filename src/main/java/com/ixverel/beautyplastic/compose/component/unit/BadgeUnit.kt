/*
 * Defines the app's small badge composables: an "AD" tag, text badges with an optional leading
 * image or icon, a notification dot, a ranking mark and a thumbnail label with a tail, plus one
 * preview that renders them all. Both public BadgeComponent overloads forward to the private
 * BadgeUnitComponent. One supplies a BadgeColor and the other a Brush, so the private function
 * gets exactly one background source per public call. Sizes, colors and text styles come from
 * BadgeSize, BadgeColor, AdBadgeStyle and ThumbnailBadgeStyle values and from the babi theme
 * extensions on MaterialTheme, and none of the composables keeps any remembered state.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography

/**
 * Draws a fixed 16 by 12 dp "AD" tag whose fill, border and text colors all come from the given
 * AdBadgeStyle, defaulting to Outline.
 */
@Composable
fun AdBadgeUnitComponent(
    style: AdBadgeStyle = AdBadgeStyle.Outline
) {
    // The same 2 dp rounded shape is passed to both background and border, so the stroke follows
    // the filled corners exactly.
    val shape = RoundedCornerShape(2.dp)
    // wrapContentHeight(CenterVertically) comes last in the chain, so the 7 sp text is measured at
    // its own height and centered inside the fixed 12 dp box instead of sitting at its top.
    Text(
        modifier = Modifier
            .width(16.dp)
            .height(12.dp)
            .background(style.backgroundColor, shape)
            .border(
                1.dp, style.borderColor, shape
            )
            .wrapContentHeight(Alignment.CenterVertically),
        text = "AD",
        style = TextStyle(
            fontSize = 7.sp
        ),
        color = style.textColor,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * 뱃지 컴포저블입니다.
 *
 * @param text 뱃지에 표시될 텍스트입니다.
 * @param badgeSize 뱃지 크기를 나타냅니다. ([BadgeSize])
 * @param badgeColor 뱃지 색상을 나타냅니다. ([BadgeColor])
 * @param circle 뱃지를 원형으로 표시할지 여부를 나타냅니다. [badgeSize] 의 radius를 무시합니다.
 * @param imageUrl 앞에 표시될 이미지의 url을 담고 있습니다. [iconRes]보다 우선순위를 갖습니다.
 * @param iconRes 앞에 표시될 아이콘 리소스의 id를 담고 있습니다.
 * @param iconTint [iconRes]가 주어질 경우 tint를 결정합니다. null일 경우 tint를 적용하지 않습니다.
 *
 * @sample com.ixverel.beautyplastic.compose.component.unit.BadgeUnitPreview
 */
@Composable
fun BadgeComponent(
    text: String,
    badgeSize: BadgeSize,
    badgeColor: BadgeColor,
    circle: Boolean = false,
    imageUrl: String? = null,
    iconRes: Int? = null,
    iconTint: Color? = null,
) {
    // Passes badgeColor as the third positional argument, which leaves badgeGradient null in the
    // private function.
    BadgeUnitComponent(
        text,
        badgeSize,
        badgeColor,
        circle = circle,
        imageUrl = imageUrl,
        iconRes = iconRes,
        iconTint = iconTint,
    )
}

/**
 * 그라데이션 배경을 갖는 뱃지 컴포저블입니다.
 *
 * @param gradientBackground 뱃지 배경에 적용될 그라데이션입니다.
 *
 * @sample com.ixverel.beautyplastic.compose.component.unit.BadgeUnitPreview
 */
@Composable
fun BadgeComponent(
    text: String,
    badgeSize: BadgeSize,
    gradientBackground: Brush,
    circle: Boolean = false,
    imageUrl: String? = null,
    iconRes: Int? = null,
    iconTint: Color? = null,
) {
    // Passes the brush by name to badgeGradient and leaves badgeColor null, so the private
    // function skips the border and falls back to white text.
    BadgeUnitComponent(
        text,
        badgeSize,
        badgeGradient = gradientBackground,
        circle = circle,
        imageUrl = imageUrl,
        iconRes = iconRes,
        iconTint = iconTint,
    )
}

/**
 * 뱃지 컴포저블입니다.
 * 단독으로 호출될 일 없으며 [BadgeComponent]를 참조하세요.
 *
 * @sample com.ixverel.beautyplastic.compose.component.unit.BadgeUnitPreview
 */
@Composable
private fun BadgeUnitComponent(
    text: String,
    badgeSize: BadgeSize,
    badgeColor: BadgeColor? = null,
    badgeGradient: Brush? = null,
    circle: Boolean = false,
    imageUrl: String? = null,
    iconRes: Int? = null,
    iconTint: Color? = null,
) {
    // badgeRadius is a plain number turned into dp here. When circle is true it is ignored, and
    // the theme's circle shape is used for both border and background.
    val badgeRadius = badgeSize.badgeRadius.dp
    val badgeStartEnd = if (circle) {
        MaterialTheme.babiShape.circle
    } else {
        RoundedCornerShape(badgeRadius)
    }

    // Height is fixed by the size spec while width wraps the icon and text, with horizontal
    // padding of badgeSize.padding dp on each side and iconPadding dp between children.
    Row(
        modifier = Modifier
            .height(badgeSize.badgeHeight)
            .let {
                // Only BadgeColor badges get a border: the stroke pair holds the width in dp and
                // its color, and the colors pair holds the fill in first and the text color in
                // second. Border comes before background in the chain, so the stroke is drawn on
                // top of the fill rather than under it.
                if (badgeColor != null) {
                    it
                        .border(
                            BorderStroke(badgeColor.stroke.first.dp, badgeColor.stroke.second),
                            badgeStartEnd
                        )
                        .background(badgeColor.colors.first, badgeStartEnd)
                } else {
                    it
                }
            }
            .let { if (badgeGradient != null) it.background(badgeGradient, badgeStartEnd) else it }
            .padding(horizontal = badgeSize.padding.dp),
        horizontalArrangement = Arrangement.spacedBy(badgeSize.iconPadding.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // imageUrl takes precedence over iconRes. When both are null no leading child is emitted,
        // and because spacedBy only adds space between children, the text then sits directly
        // against the horizontal padding.
        if (imageUrl != null) {
            // The image is squared to iconSize dp on both axes, and loading and display are left
            // to NetworkImageUnitComponent.
            NetworkImageUnitComponent(
                imageUrl,
                Modifier
                    .height(badgeSize.iconSize.dp)
                    .width(badgeSize.iconSize.dp)
            )
        } else if (iconRes != null) {
            // The icon has no content description and is tinted only when iconTint is non-null.
            // iconTint has no effect on the imageUrl path.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .height(badgeSize.iconSize.dp)
                    .width(badgeSize.iconSize.dp),
                colorFilter = iconTint?.let { ColorFilter.tint(color = it) }
            )
        }

        // The text color is the second entry of BadgeColor.colors, or white when the badge uses a
        // gradient. The text is kept to one line and ellipsized if the row is narrower than it.
        Text(
            text = text,
            color = badgeColor?.colors?.second ?: BabiColorPalette.white,
            fontWeight = badgeSize.fontWeight,
            style = TextStyle(
                fontSize = badgeSize.fontSize
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Preview covering every BadgeSize and BadgeColor, each palette gradient, the network-image path
 * for both overloads, and the other badge composables.
 */
@Preview(showBackground = true)
@Composable
fun BadgeUnitPreview() {
    val badgeSize = BadgeSize.SMALL
    val primary600 = BadgeColor.PRIMARY_600
    val gradientGold = BabiColorPalette.gradientGold
    val gold300 = BabiColorPalette.gold300

    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PreviewTitle("BadgeUnitComponent")
        // For each size there are four badges, all in PRIMARY_600: plain, with a star icon tinted
        // gold300, circle, and circle with the icon.
        BadgeSize.values().forEach {
            PreviewFlowRow {
                BadgeComponent(
                    text = "뱃지",
                    badgeSize = it,
                    badgeColor = primary600,
                )
                BadgeComponent(
                    text = "뱃지",
                    badgeSize = it,
                    badgeColor = primary600,
                    iconRes = R.drawable.ic_star_active,
                    iconTint = gold300
                )
                BadgeComponent(
                    text = "뱃지",
                    badgeSize = it,
                    badgeColor = primary600,
                    circle = true,
                )
                BadgeComponent(
                    text = "뱃지",
                    badgeSize = it,
                    badgeColor = primary600,
                    circle = true,
                    iconRes = R.drawable.ic_star_active,
                    iconTint = gold300
                )
            }
        }
        // One SMALL badge with the star icon for each BadgeColor value, to compare stroke, fill
        // and text colors side by side.
        PreviewFlowRow {
            BadgeColor.values().forEach {
                BadgeComponent(
                    text = "뱃지",
                    badgeSize = badgeSize,
                    badgeColor = it,
                    iconRes = R.drawable.ic_star_active,
                    iconTint = gold300
                )
            }
        }

        // The gradient overload with each palette gradient, and these render with white text and
        // no border.
        PreviewFlowRow {
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientGold,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientSilver,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientBronze,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientBenefit,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientPlasticSurgery1,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientPlasticSurgery2,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientSkinTreatment1,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = BabiColorPalette.gradientSkinTreatment2,
                iconRes = R.drawable.ic_star_active,
                iconTint = gold300
            )
        }

        // The image path for both overloads, with imageUrl set and no iconRes.
        PreviewFlowRow {
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                badgeColor = primary600,
                imageUrl = "https://images.photo-host.example/talks/sample/small/sample/0.jpg"
            )
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = gradientGold,
                imageUrl = "https://images.photo-host.example/talks/sample/small/sample/0.jpg"
            )
        }

        // Text-only badges for both overloads, to compare against the icon versions above.
        PreviewFlowRow {
            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                badgeColor = primary600,
            )

            BadgeComponent(
                text = "뱃지",
                badgeSize = badgeSize,
                gradientBackground = gradientGold,
            )
        }

        PreviewTitle("ThumbnailBadgeUnitComponent")
        PreviewFlowRow {
            ThumbnailBadgeUnitComponent(text = "뱃지")
        }

        PreviewTitle("AdBadgeUnitComponent")
        PreviewFlowRow {
            AdBadgeUnitComponent()
        }

        // Ranks 1 and 4 cover both branches: a place image, and a number with a divider.
        PreviewTitle("RankingBadgeUnitComponent")
        PreviewFlowRow {
            RankingBadgeUnitComponent(rank = 1)
            RankingBadgeUnitComponent(rank = 4)
        }

        PreviewTitle("DotBadgeUnitComponent")
        PreviewFlowRow {
            DotBadgeUnitComponent()
        }
    }
}

/**
 * 동그라미 배지 컴포저블입니다.
 */
@Composable
fun DotBadgeUnitComponent(
    size: Dp = 6.dp,
    color: Color = MaterialTheme.babiColorScheme.labelNotification,
    border: Dp = 1.dp,
    borderColor: Color? = null,
) {
    // Draws a filled circle of the given size. borderColor falls back to the fill color, so by
    // default the border blends into the fill. borderWithPadding is applied before background and
    // uses the same circle shape.
    val circle = MaterialTheme.babiShape.circle
    Box(
        modifier = Modifier
            .size(size)
            .borderWithPadding(border, borderColor ?: color, circle)
            .background(color, circle)
    )
}

/**
 * 순위 아이콘 컴포저블입니다.
 */
@Composable
fun RankingBadgeUnitComponent(
    rank: Int,
    color: Color = MaterialTheme.babiColorScheme.labelSkinTreatment9,
    divider: Boolean = true,
) {
    // A zero or negative rank emits nothing at all, not even the 28 dp box.
    if (rank <= 0) return

    // Both branches share a fixed 28 dp square, so place images and numbers take the same space.
    Box(modifier = Modifier.size(28.dp)) {
        when {
            // Ranks 1 to 3 map to place images, and the inner else is reached only by rank 3
            // because 1 and 2 are matched first. For example, rank 2 shows the place2 image
            // filling the box.
            rank <= 3 -> Image(
                painter = painterResource(
                    when (rank) {
                        1 -> R.drawable.img_treatment_event_ranking_place1
                        2 -> R.drawable.img_treatment_event_ranking_place2
                        else -> R.drawable.img_treatment_event_ranking_place3
                    }
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )

            else -> Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Ranks of 4 and up show the number centered horizontally in the given color, so
                // rank 4 shows "4". When divider is true, a HorizontalDividerUnitComponent in the
                // same color follows 2 dp below.
                Text(
                    text = rank.toString(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = color,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.babiTypography.body1
                )

                if (divider) {
                    HorizontalDividerUnitComponent(color)
                }
            }
        }
    }
}

/**
 * 썸네일 배지 컴포저블입니다.
 */
@Composable
fun ThumbnailBadgeUnitComponent(
    text: String,
    style: ThumbnailBadgeStyle = ThumbnailBadgeStyle.PURPLE
) {
    // Stacks a label box over a small triangle tail, both aligned to the start edge. The tail
    // therefore hangs under the label's bottom-start corner, which is why that corner has radius 0
    // while the others are 2 dp.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 2.dp,
                        topEnd = 2.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 2.dp,
                    )
                )
                .let {
                    // 그라데이션이 있으면 단색 배경보다 우선합니다.
                    if (style.badgeGradient != null) {
                        // The !! re-reads the property that was checked as non-null on the line
                        // above.
                        it.background(style.badgeGradient!!)
                    } else if (style.badgeColor != null) {
                        it.background(style.badgeColor!!)
                    } else {
                        // With neither a gradient nor a color the label has no fill, only the
                        // padded text.
                        it
                    }
                }
                .padding(horizontal = 6.dp, vertical = 3.dp),
        ) {
            Text(
                text = text,
                color = style.textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.babiTypography.caption1
            )
        }

        // The tail is drawn on a 4 dp square canvas directly below the label box.
        Canvas(
            modifier = Modifier.size(4.dp),
        ) {
            val bottomTableWidth = 4.dp

            // The path starts at the origin, runs to (4 dp, 0) and then down to (4 dp, 4 dp).
            // drawPath fills it as a closed shape, giving a right triangle over the top-right half
            // of the canvas, painted in style.tailColor.
            Path().apply {
                lineTo(bottomTableWidth.toPx(), 0F)
                lineTo(
                    bottomTableWidth.toPx(),
                    bottomTableWidth.toPx()
                )
            }.also { path ->
                drawPath(path = path, style.tailColor)
            }
        }
    }
}
