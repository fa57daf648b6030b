/*
 * Draws pill-shaped chip buttons in Compose. ButtonChipUnit takes every size and color directly.
 * ButtonChipUnitComponent works out the same values from a color style, a size style and the
 * selected and outlined flags. Both build one modifier chain on a Box: height, clip, border or
 * background, click handling, then horizontal padding. Inside the Box, a centered Row holds an
 * optional left icon, the text and an optional right icon.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.commonShape
import com.pritalix.com.core.ui.theme.textStyleDefault
import com.pritalix.com.core.ui.theme.color.SemanticColorToken


/**
 * Default sizes for ButtonChipUnitComponent: a 20dp-tall chip with 6dp side padding, 10dp icons
 * separated by 2dp, and 10sp text.
 */
val DEFAULT_BUTTON_CHIP_SIZE = object : ButtonChipSizeStyle {
    override val buttonHeight = 20.dp
    override val iconPadding = 2.dp
    override val iconSize = 10.dp
    override val padding = 6.dp
    override val fontSize = 10.sp
}

/**
 * Makes no color choice of its own. The border is always drawn at OUTLINE_BORDER_WIDTH in
 * borderColor, on top of the fill, so the caller controls whether the border shows through the
 * colors passed.
 */
@UnitComponent("ButtonChipUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun ButtonChipUnit(
    enabled: Boolean = false,
    height: Dp,
    horizontalPadding: Dp,
    radius: Dp,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    iconSize: Dp,
    iconSpacing: Dp,
    backgroundColor: Color,
    textColor: Color,
    borderColor: Color,
    iconColor: Color,
    text: String,
    @DrawableRes leftIcon: Int? = null,
    @DrawableRes rightIcon: Int? = null,
    onClick: () -> Unit = {},
) {
    // 컨테이너 모디파이어 정의
    val containerModifier = Modifier
        .height(height)
        .clip(RoundedCornerShape(radius))
        .border(
            width = OUTLINE_BORDER_WIDTH,
            color = borderColor,
            shape = RoundedCornerShape(radius)
        )
        .background(
            color = backgroundColor,
            shape = RoundedCornerShape(radius)
        )
        .clip(RoundedCornerShape(radius))
        .clickable(onClick = {onClick()})
        .padding(horizontal = horizontalPadding)

    // In the chain above, clip comes before clickable, so the ripple stays inside the rounded
    // shape. Padding comes after background and clickable, so the padded area is both filled and
    // tappable.
    val finalModifier = containerModifier

    // The Box fixes the height, and the Row is centered inside it, so content stays centered when
    // the container is wider than its children.
    Box(
        modifier = finalModifier,
    ){
        // spacedBy adds the gap only between children that exist, so a chip with no icons has no
        // extra space beside its text.
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(iconSpacing)
        ){
            // The content description adds a suffix to the label; for text "Save" it becomes
            // "Save_leftIcon".
            leftIcon?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = "${text}_leftIcon",
                    modifier = Modifier.size(iconSize),
                    tint = iconColor
                )
            }

            // Explicit color, fontSize and fontWeight take precedence over the matching values in
            // textStyleDefault.
            Text(
                text = text,
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                style = textStyleDefault,
            )

            rightIcon?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = "${text}_rightIcon",
                    modifier = Modifier.size(iconSize),
                    tint = iconColor
                )
            }
        }
    }
}

/**
 * With the defaults (selected true, outlined false), the chip is filled with the style's
 * containerColor and labeled in its textColor.
 */
@Composable
fun ButtonChipUnitComponent(
    text: String,
    onClick: () -> Unit = {},
    colorStyle: ButtonColorTypeStyle = DEFAULT_BUTTON_COLORS,
    sizeStyle: ButtonChipSizeStyle = DEFAULT_BUTTON_CHIP_SIZE,
    fillWidth: Boolean = false,
    selected: Boolean = true,
    outlined: Boolean = false,
    @DrawableRes leftIcon: Int? = null,
    @DrawableRes rightIcon: Int? = null
) {
    val buttonColors: ButtonColors = colorStyle.toButtonColors()
    // Every clip, border and background in this chain uses the theme's circle shape, which gives
    // the chip rounded ends.
    val circle = MaterialTheme.commonShape.circle

    // 컨테이너 모디파이어 정의
    val containerModifier = Modifier
        .height(sizeStyle.buttonHeight)
        .clip(circle)
        .then(
            if (fillWidth) Modifier.fillMaxWidth()
            else Modifier
        )
        .then(
            if (outlined) {
                // In outlined mode only a 1.5dp border is drawn and there is no background. A
                // selected chip borders in containerColor; an unselected one uses the soft neutral
                // outline.
                Modifier.border(
                    width = 1.5.dp,
                    color = if (selected) buttonColors.containerColor else SemanticColorToken.Outline.Neutral.soft,
                    shape = circle
                )
            } else {
                // In filled mode there is no border. An unselected chip falls back to the subtle
                // neutral container.
                Modifier.background(
                    color = if (selected) buttonColors.containerColor else SemanticColorToken.Container.Neutral.subtle,
                    shape = circle
                )
            }
        )
        .clip(circle)
        .clickable (onClick = {onClick()})
        .padding(horizontal = sizeStyle.padding)

    // The outlined and selected flags pick the color: outlined and selected gives
    // outlinedTextColor, outlined only gives neutral light, selected only gives textColor, and
    // neither gives neutral inverse. Icons and text share this color.
    val contentColor = when {
        outlined -> if (selected) buttonColors.outlinedTextColor else SemanticColorToken.Content.Neutral.light
        else -> if (selected) buttonColors.textColor else SemanticColorToken.Content.Neutral.inverse
    }

    Box(
        modifier = containerModifier,
    ){
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(sizeStyle.iconPadding)
        ){
            // Unlike ButtonChipUnit, both icons use the bare text as their content description.
            leftIcon?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = text,
                    modifier = Modifier.size(sizeStyle.iconSize),
                    tint = contentColor
                )
            }

            // The weight is always Bold here, since the size style sets only the font size.
            Text(
                text = text,
                color = contentColor,
                fontSize = sizeStyle.fontSize,
                fontWeight = FontWeight.Bold,
                style = textStyleDefault
            )

            rightIcon?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = text,
                    modifier = Modifier.size(sizeStyle.iconSize),
                    tint = contentColor
                )
            }
        }
    }
}

/**
 * Used only by ButtonChipUnit; ButtonChipUnitComponent draws its outline at 1.5dp instead.
 */
private val OUTLINE_BORDER_WIDTH = 1.2.dp
