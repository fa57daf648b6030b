/*
 * Draws a one-line banner: a row with a 24 dp icon, present or optional depending on the overload,
 * and a title, inside a bordered, rounded, filled box. Both overloads build the same modifier
 * chain. The first takes a PointNudgeBannerGettable and fixes the pink colours, the icon and a
 * gradient title. The second takes a plain title, icon, colours and text colour. The preview
 * renders the first overload with a sample title alongside a preview heading.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBannerGettable
import resources.Drawables
import theme.themeShapes
import theme.AppTheme
import ui.util.applyBorderColor

/**
 * Fixed-style variant: the title text comes from gettable, and the colours come from the pink
 * semantic tokens.
 */
@Composable
fun NudgeBannerItemComponent(
    gettable: PointNudgeBannerGettable
) {
    val bannerShape = themeShapes(theme = AppTheme).medium
    // Order matters here. The first padding (4 dp vertical, 18 dp horizontal) lies outside the
    // border and fill, while the last (8 dp vertical, 12 dp horizontal) lies inside them. A 24 dp
    // icon row therefore ends up 16 dp taller than its content inside the border.
    val contentModifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 4.dp, horizontal = 18.dp)
        .applyBorderColor(
            width = 1.dp,
            color = SemanticColorToken.Outline.Pink.subtle,
            shape = bannerShape
        )
        .background(color = SemanticColorToken.Background.Pink.soft, shape = bannerShape)
        .padding(vertical = 8.dp, horizontal = 12.dp)
    // Children sit 4 dp apart and are centred as a group when narrower than the row, and top
    // alignment pins the icon and the title to the top edge.
    Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has no content description, so it is treated as decorative.
        Image(
            modifier = Modifier
                .size(24.dp),
            painter = painterResource(id = Drawables.pointNudgeIcon),
            contentDescription = null
        )
        // Title drawn with a three-colour gradient brush
        TitleBlockComponent(
            titleGettable = gettable,
            style = BdsTypography.captionMStrong.copy(
                brush = Brush.linearGradient(
                    listOf(
                        Color(color = 0xFFFF70A2),
                        Color(color = 0xFFFF2F76),
                        Color(color = 0xFFF25EFF),
                    ),
                    tileMode = TileMode.Clamp
                )
            ),
            maxLines = 1,
        )
    }
}

/**
 * Configurable variant: the caller supplies the text and the colours, and with icon null the title
 * alone fills the row.
 */
@Composable
fun NudgeBannerItemComponent(
    title: String,
    icon: Int? = null,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color = SemanticColorToken.Content.Neutral.default,
) {
    val bannerShape = themeShapes(theme = AppTheme).medium
    // Same layering as the other overload, with the fill clipped to bannerShape.
    val contentModifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 4.dp, horizontal = 18.dp)
        .applyBorderColor(
            width = 1.dp,
            color = borderColor,
            shape = bannerShape
        )
        .background(color = backgroundColor, shape = bannerShape)
        .padding(vertical = 8.dp, horizontal = 12.dp)
    Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is a drawable resource id; null skips the Image entirely rather than leaving an
        // empty 24 dp slot.
        icon?.let {
            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = it),
                contentDescription = null
            )
        }

        // Kept to one line, so long titles are cut off.
        TitleBlockComponent(
            text = title,
            color = textColor,
            style = BdsTypography.captionMStrong,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
fun NudgeBannerItemPreview() {
    // Only the gettable overload is previewed, built from a PointNudgeBanner with a literal title.
    previewColumnArray(
        arrayOf(
            @Composable { NudgeBannerItemComponent(gettable = PointNudgeBanner(title = "title")) },
            @Composable { previewTitle("NudgeBannerItemComponent") },
        )
    )
}
