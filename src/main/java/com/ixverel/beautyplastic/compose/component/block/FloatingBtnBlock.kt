/*
 * Draws a full-width, 56dp-tall floating bar with a brush background, an optional leading icon, a
 * title block and a trailing button chip. FloatingBtnBlockComponent lays these out in one row and
 * hands each part to a private helper. The icon helper picks a renderer for each IconSource
 * variant. The title helper orders the title and subtitle by the SubtitleBlock variant. The button
 * helper shrinks the chip on small screens. The preview stacks one bar for each subtitle variant
 * and one for each FloatingBtnColor.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.unit.LottieImageUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import app.resources3.DrawableRes
import theme.appShapes
import ui.util.isScreenWidthSmall

/**
 * Component - Floating Button Block
 */
@Composable
fun FloatingBtnBlockComponent(
    title: String,
    buttonText: String,
    action: () -> Unit = {},
    color: FloatingBtnColor = FloatingBtnColor.COMMON_9,
    icon: IconSource? = null,
    subtitle: SubtitleBlock = SubtitleBlock.EmptySubtitle,
) {
    // The Surface fixes the bar's width and height and clips it to the surface shape. It also sets
    // the inverse neutral content color, which the children inherit.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = MaterialTheme.appShapes.surface,
        contentColor = SemanticColorToken.Content.Neutral.inverse,
    ) {
        // background comes before padding in the modifier chain, so the brush from color.toBrush()
        // fills the whole row, including the 12dp horizontal inset around the content.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(color.toBrush())
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and its 8dp gap are added only when icon is non-null. Without an icon, the
            // title starts right at the 12dp padding.
            icon?.let {
                FloatingBtnIcon(it)
                Spacer(Modifier.size(8.dp))
            }

            // The title section takes weight(1f), so it gets all the width left over after the
            // icon and button. The button keeps its own width at the row's end.
            FloatingBtnTitleSection(
                title = title,
                subtitle = subtitle,
            )

            Spacer(Modifier.size(4.dp))

            FloatingBtnButton(
                text = buttonText,
                action = action,
            )
        }
    }
}

@Composable
private fun FloatingBtnIcon(
    iconSource: IconSource,
) {
    // The 28dp box gives every icon variant the same square footprint, whether it is a Lottie
    // animation, a network image or a drawable.
    Box(
        modifier = Modifier.size(28.dp),
    ) {
        // Each variant picks its renderer. Lottie is loaded from a URL or a resource id, a network
        // image from a URL, and a drawable through painterResource.
        when (iconSource) {
            is IconSource.LottieNetworkIcon -> {
                LottieImageUnitComponent(
                    lottieUrl = iconSource.url,
                )
            }

            is IconSource.LottieResourceIcon -> {
                LottieImageUnitComponent(lottieResId = iconSource.resId)
            }

            is IconSource.NetworkIcon -> {
                NetworkImageUnitComponent(
                    imageUrl = iconSource.url,
                )
            }

            is IconSource.ResourceIcon -> {
                Image(
                    painter = painterResource(id = iconSource.resId),
                    contentDescription = "FloatingBtn Icon",
                )
            }
        }
    }
}

@Composable
private fun RowScope.FloatingBtnTitleSection(
    title: String,
    subtitle: SubtitleBlock,
) {
    // The title and subtitle are held as composable lambdas. This lets the when below emit them in
    // either order without repeating the color and typography.
    val titleText: @Composable () -> Unit = {
        TitleText(
            title = title,
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.bodySStrong,
        )
    }

    // subtitle.subTitle is read only when this lambda runs, which happens only in the Under and
    // Upper branches.
    val subtitleText: @Composable () -> Unit = {
        TitleText(
            text = subtitle.subTitle,
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.captionSDefault,
        )
    }

    Column(
        modifier = Modifier.weight(1f),
    ) {
        // 서브 타이틀 종류에 따라 타이틀/서브 타이틀 순서가 달라짐
        when (subtitle) {
            // With no subtitle, subtitle.subTitle is never read and only the title is shown.
            SubtitleBlock.EmptySubtitle -> {
                titleText()
            }

            is SubtitleBlock.Under -> {
                // For Under, the strong-weight title sits above the caption-sized subtitle.
                titleText()
                subtitleText()
            }

            is SubtitleBlock.Upper -> {
                // For Upper, the order is reversed, so the subtitle is shown above the title.
                subtitleText()
                titleText()
            }
        }
    }
}

@Composable
private fun FloatingBtnButton(
    text: String,
    action: () -> Unit,
) {
    // The chip size is chosen from isScreenWidthSmall() at composition time. It is X_SMALL on
    // small screens and MEDIUM otherwise, which leaves the weighted title more room.
    ButtonChipUnitComponent(
        text = text,
        onClick = action,
        type = ButtonChipColorType.COMMON_3,
        size = if (isScreenWidthSmall()) ButtonChip.Size.X_SMALL else ButtonChip.Size.MEDIUM,
        trailingIconRes = DrawableRes.buttonChipIcon,
    )
}

@Preview
@Composable
fun FloatingBtnBlockPreview() {

    // The list holds one instance of each subtitle layout, with Upper first, then Under, then
    // EmptySubtitle.
    val list = listOf(
        SubtitleBlock.Upper("Subtitle"),
        SubtitleBlock.Under("Subtitle"),
        SubtitleBlock.EmptySubtitle,
    )

    val icon = IconSource.ResourceIcon(DrawableRes.previewIcon)
    val title = "Title"
    val buttonText = "Apply"

    PreviewColumn(
        {},
        {
            // 서브 타이틀별 프리뷰
            list.map {
                // Each bar here uses the default COMMON_9 color, so only the subtitle layout
                // differs between the three bars.
                FloatingBtnBlockComponent(
                    title = title,
                    buttonText = buttonText,
                    subtitle = it,
                    action = {},
                    icon = icon
                )
                // A 4dp spacer separates the stacked preview bars.
                Spacer(
                    modifier = Modifier
                        .size(4.dp)
                )
            }
        },
        {},
        {
            // 배경용 프리뷰
            FloatingBtnColor.values().mapIndexed { index, color ->
                FloatingBtnBlockComponent(
                    title = title,
                    buttonText = buttonText,
                    subtitle = list[index],
                    action = {},
                    icon = icon,
                    color = color
                )
                // In the color preview, each FloatingBtnColor value is paired with the subtitle at
                // the same index in list. Backgrounds and subtitle layouts therefore change
                // together from bar to bar.
                Spacer(
                    modifier = Modifier
                        .size(4.dp)
                )
            }
        },
    )
}
