/*
 * Defines three shared button pieces and a Compose preview that shows them next to the core
 * `BottomButtonUnitComponent` and `FilterButtonUnitComponent`. `CategoriesButtonUnitComponent` is
 * a narrow tile: a framed square image with an optional check icon, a one-line caption, and an
 * optional pill badge drawn over the top edge. `FabButtonUnitComponent` lays out a list of
 * `FabButton` entries as tappable icon-and-text items inside one rounded pill, with dividers
 * between them. `createDefaultFilterButtonStyle` builds the filter style that the preview passes
 * to every filter button. `ButtonUnitPreview` feeds fixed sample values through each component so
 * their states can be compared side by side.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.FilterButtonStyle
import com.pritalix.com.core.ui.component.unit.FilterButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.ColorStateScheme
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import theme.bdsShapes

import com.ixverel.beautyplastic.R as AirBdsRes

/**
 * Builds a `FilterButtonStyle` from three `ColorStateScheme` pairs for outline, container and
 * content, in that order. Each pair puts a Primary token first and a Neutral token second. The
 * arguments are positional, so reordering them changes which colors go where. The preview calls
 * this once per filter button, so each button gets its own style instance.
 */
@Composable
fun createDefaultFilterButtonStyle(): FilterButtonStyle {
    return FilterButtonStyle(
        ColorStateScheme(
            SemanticColorToken.Outline.Primary.default,
            SemanticColorToken.Outline.Neutral.soft
        ),
        ColorStateScheme(
            SemanticColorToken.Container.Primary.subtle,
            SemanticColorToken.Container.Neutral.inverse
        ),
        ColorStateScheme(
            SemanticColorToken.Content.Primary.default,
            SemanticColorToken.Content.Neutral.default
        )
    )
}

/**
 * Only `onClick`, `imageUrl` and `text` are required. `color` sets the selected frame, the
 * selected caption and the check tint. The badge appears only when `badgeText` is non-null.
 * `onLongClick` defaults to a no-op, so a long press does nothing unless a handler is passed.
 */
@Composable
fun CategoriesButtonUnitComponent(
    onClick: () -> Unit,
    imageUrl: String,
    text: String,
    hasIcon: Boolean = false,
    isSelected: Boolean = false,
    color: Color = SemanticColorToken.Content.Primary.default,
    badgeText: String? = null,
    badgeTextColor: Color? = null,
    badgeBackgroundColor: Color? = null,
    badgeImageUrl: String? = null,
    isIconEnabled: Boolean = true,
    onLongClick: () -> Unit = {},
    iconRes: Int? = null,
) {
    val borderWidth = 1.5.dp
    val shape = MaterialTheme.bdsShapes.small
    val imageSize = 54.dp
    val horizontalPadding = 3.dp
    // The tile width is `horizontalPadding * 2 + imageSize`, which is 3 * 2 + 54 = 60dp, so the
    // caption can use at most 60dp. The height wraps its content, and both click and long-click
    // cover the whole tile.
    Box(
        modifier = Modifier
            .combinedClickable(
                onLongClick = { onLongClick() },
                onClick = { onClick() }
            )
            .width(horizontalPadding * 2 + imageSize)
            .wrapContentHeight()
    ) {
        // The 4dp top padding pushes the image down while the badge stays at the Box's top. The
        // badge is declared after this Column, so it is drawn over the image's upper edge.
        Column(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fixed 54dp square; the check icon is aligned to its bottom-end corner, over the
            // image.
            Box(modifier = Modifier.size(imageSize)) {
                // The border and the clip use the same shape, so the frame follows the clipped
                // corners. A selected tile gets a frame in `color`; an unselected one gets the
                // soft neutral outline.
                val imageModifier = Modifier
                    .fillMaxSize()
                    .border(
                        BorderStroke(
                            borderWidth,
                            if (isSelected) color else SemanticColorToken.Outline.Neutral.soft
                        ),
                        shape
                    )
                    .clip(shape)
                // A network image takes precedence over the local image resource
                if (imageUrl.isNotEmpty()) {
                    NetworkImageUnitComponent(imageUrl, imageModifier)
                } else if (iconRes != null) {
                    // When `imageUrl` is empty and `iconRes` is null, no image is drawn and only
                    // the bordered frame remains.
                    Image(painterResource(iconRes), null, imageModifier)
                }
                // The check tint is soft neutral only when the icon is enabled and the tile is not
                // selected. Every other case uses `color`. For example, `isIconEnabled = false`
                // with `isSelected = false` still tints with `color`.
                if (hasIcon) {
                    Icon(
                        painter = painterResource(AirBdsRes.drawable.ic_fill_check_16),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.BottomEnd)
                            .padding(0.2.dp)
                            .background(
                                SemanticColorToken.Container.Neutral.inverse,
                                MaterialTheme.bdsShapes.full
                            ),
                        tint = if (isIconEnabled && !isSelected) SemanticColorToken.Content.Neutral.soft else color
                    )
                }
            }
            // The letter spacing is -5% of the caption font size, in sp. For example, a 10sp font
            // gives -0.5sp. The text is held to one line and ellipsized within the 60dp width.
            val captionXxsDefault = BdsTypography.captionXxsDefault
            Text(
                text = text,
                color = if (isSelected) color else SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = captionXxsDefault.copy(
                    letterSpacing = (captionXxsDefault.fontSize.value * -0.05).sp
                )
            )
        }
        // If `badgeBackgroundColor` is null the badge background falls back to transparent. A null
        // `badgeTextColor` falls back to inverse neutral text. `badgeImageUrl` is passed to
        // `NetworkImageUnitComponent` as given, including null.
        if (badgeText != null) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .wrapContentSize()
                    .background(badgeBackgroundColor ?: Color.Transparent, MaterialTheme.bdsShapes.full)
                    .padding(horizontal = 4.dp, vertical = 1.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                NetworkImageUnitComponent(badgeImageUrl, Modifier.size(12.dp))
                Text(
                    text = badgeText,
                    color = badgeTextColor ?: SemanticColorToken.Content.Neutral.inverse,
                    maxLines = 1,
                    style = BdsTypography.captionXxsStrong
                )
            }
        }
    }
}

/**
 * An empty `fabList` leaves only the padded pill background. The background is applied before the
 * padding, so the pill also covers the 4dp side padding.
 */
@Composable
fun FabButtonUnitComponent(
    fabList: List<FabButton>,
    backgroundColor: Color = SemanticColorToken.Container.Neutral.default,
) {
    Row(
        modifier = Modifier
            .background(backgroundColor, MaterialTheme.bdsShapes.full)
            .wrapContentSize()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A divider is drawn only before items after the first, so n items get n - 1 dividers. For
        // example, three items give two dividers.
        fabList.forEachIndexed { index, fab ->
            if (index != 0) {
                VerticalDivider(
                    modifier = Modifier.height(16.dp),
                    thickness = 1.dp,
                    color = SemanticColorToken.Divider.alter
                )
            }
            // `clickable` comes before the padding, so the 12dp by 14dp padding is part of each
            // item's touch area.
            Row(
                modifier = Modifier
                    .clickable { fab.onClick() }
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is optional, and the text is always shown. Only a non-null `iconSize`
                // sets an explicit size; otherwise the icon keeps its default size.
                if (fab.icon != null) {
                    Icon(
                        painter = painterResource(fab.icon),
                        contentDescription = null,
                        modifier = Modifier.then(
                            if (fab.iconSize != null) fab.iconSize?.let { Modifier.size(it) } ?: Modifier else Modifier
                        ),
                        tint = SemanticColorToken.Content.Neutral.inverse
                    )
                }
                Text(
                    text = fab.text,
                    color = SemanticColorToken.Content.Neutral.inverse,
                    style = BdsTypography.bodyMStrong
                )
            }
        }
    }
}

/**
 * Each lambda passed to `previewColumnArray` is one entry. A plain `Text` header is followed by a
 * `previewFlowRow` of the variants of that component.
 */
@Preview
@Composable
fun ButtonUnitPreview(){
    // These sample values are shared by every section below, so changing one of them changes all
    // buttons that use it.
    val badgeColor = SemanticColorToken.Content.Primary.default
    val filterIcon = AirBdsRes.drawable.ic_fill_chevron_down_8
    val modifier = Modifier.width(96.dp).height(48.dp)
    val fabButton = FabButton(onClick = {}, text = "BUTTON", icon = AirBdsRes.drawable.ic_24_cart)
    val title = "Title"
    val subTitle = "Sub Title"
    val imageUrl = "https://images.sample.example/talks/preview/small/preview/0.jpg"
    val badgeText = "BADGE!!!!"
    previewColumnArray(
        { Text(text = "BottomButtonUnit") },
        {
            previewFlowRow {
                BottomButtonUnitComponent(
                    onClick = {},
                    modifier = modifier,
                    title = title,
                    subTitle = subTitle,
                    isIconEnabled = false
                )
                BottomButtonUnitComponent(
                    onClick = {},
                    modifier = modifier,
                    title = title,
                    subTitle = subTitle,
                    isSelected = true,
                    isIconEnabled = false
                )
            }
        },
        {
            previewFlowRow {
                // For each `ButtonColorType` value the row shows an unselected and a selected
                // button, which makes two buttons per enum constant.
                ButtonColorType.values().forEach {
                    BottomButtonUnitComponent(
                        onClick = {},
                        modifier = modifier,
                        title = title,
                        subTitle = subTitle,
                        style = it
                    )
                    BottomButtonUnitComponent(
                        onClick = {},
                        modifier = modifier,
                        title = title,
                        subTitle = subTitle,
                        isSelected = true,
                        style = it
                    )
                }
            }
        },
        { Text(text = "FilterButtonUnit") },
        {
            previewFlowRow {
                // 1. 기본 Outline 스타일
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    style = createDefaultFilterButtonStyle(),
                    isActive = false
                )

                // 2. Active 상태
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    style = createDefaultFilterButtonStyle(),
                    isActive = true
                )

                // 3. Icon + Active 상태
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    style = createDefaultFilterButtonStyle(),
                    isActive = false,
                    filterIcon = filterIcon
                )
                // The same icon button as the one above, but active, so the icon variant can be
                // seen in both states.
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    style = createDefaultFilterButtonStyle(),
                    isActive = true,
                    filterIcon = filterIcon
                )

                // 4. Image
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    style = createDefaultFilterButtonStyle(),
                    isActive = false,
                    imageUrl = imageUrl
                )
            }
        },
        { Text(text = "CategoriesButtonUnit") },
        {
            previewFlowRow {
                // Selected tile with a check icon and a badge: the frame, caption and check all
                // use the default primary color.
                CategoriesButtonUnitComponent(
                    onClick = {},
                    imageUrl = "https://images.sample.example/talks/preview/small/preview/0.jpg",
                    text = title,
                    hasIcon = true,
                    isSelected = true,
                    badgeText = badgeText,
                    badgeBackgroundColor = badgeColor
                )
                CategoriesButtonUnitComponent(
                    onClick = {},
                    imageUrl = "https://images.sample.example/talks/preview/small/preview/0.jpg",
                    text = title,
                    hasIcon = true,
                    isSelected = false,
                    badgeText = badgeText,
                    badgeBackgroundColor = badgeColor
                )
                // Unselected tile with the icon disabled: the check tint falls back to `color`
                // rather than soft neutral.
                CategoriesButtonUnitComponent(
                    onClick = {},
                    imageUrl = "https://images.sample.example/talks/preview/small/preview/0.jpg",
                    text = title,
                    hasIcon = true,
                    isSelected = false,
                    badgeText = badgeText,
                    badgeBackgroundColor = badgeColor,
                    isIconEnabled = false
                )
                // Selected tile without a check icon or badge, showing only the frame and the
                // caption color.
                CategoriesButtonUnitComponent(
                    onClick = {},
                    imageUrl = "https://images.sample.example/talks/preview/small/preview/0.jpg",
                    text = title,
                    isSelected = true
                )
                CategoriesButtonUnitComponent(
                    onClick = {},
                    imageUrl = "https://images.sample.example/talks/preview/small/preview/0.jpg",
                    text = title,
                    isSelected = false
                )
                // An empty `imageUrl` makes the tile fall back to the local `iconRes` drawable.
                CategoriesButtonUnitComponent(
                    onClick = {},
                    imageUrl = "",
                    text = title,
                    isSelected = false,
                    iconRes = AirBdsRes.drawable.ic_fill_like_16
                )
            }
        },
        { Text(text = "FabButtonUnit") },
        {
            // One, two and three items, so the rows show zero, one and two dividers.
            previewFlowRow {
                FabButtonUnitComponent(
                    fabList = listOf(fabButton)
                )
                FabButtonUnitComponent(
                    fabList = listOf(fabButton, fabButton)
                )
                FabButtonUnitComponent(
                    fabList = listOf(fabButton, fabButton, fabButton)
                )
            }
        }
    )
}
