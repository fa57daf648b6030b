/*
 * Compose button building blocks: each composable builds a Modifier chain for size, outline or
 * fill, and clipping from its flags, then lays out an optional icon and a label inside a Box or
 * Row. Colors come from one of three places: a ButtonColorTypeStyle resolved through
 * toButtonColors(), explicit Color parameters, or a FilterButtonStyle whose schemes are picked by
 * the selected flag. Modifier order matters throughout, because border and background come before
 * padding, so the padding sits inside the drawn shape. ButtonUnitPreview renders sample variants
 * side by side.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.component.borderWithPadding
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.commonShape
import com.pritalix.com.core.ui.theme.textStyleDefault
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Outline stroke used only by ButtonDefaultUnit; BottomButtonUnitComponent and ButtonUnitComponent
 * pass 1.5.dp, and FilterButtonUnitComponent passes 1.dp.
 */
private val OUTLINE_BORDER_WIDTH = 1.2.dp

/**
 * Default style for BottomButtonUnitComponent and ButtonUnitComponent; each toButtonColors() call
 * builds a new ButtonColors from neutral semantic tokens.
 */
@Deprecated("")
val DEFAULT_BUTTON_COLORS: ButtonColorTypeStyle =
    object : ButtonColorTypeStyle {

        @Composable
        override fun toButtonColors(): ButtonColors {
            val neutral = SemanticColorToken.Content.Neutral
            // The arguments are positional, so their order must match ButtonColors' constructor;
            // swapping two tokens silently swaps their roles.
            return ButtonColors(
                SemanticColorToken.Container.Neutral.default,
                neutral.inverse,
                neutral.bright,
                neutral.default,
                neutral.subtle
            )
        }
    }

/**
 * Renders a label with an optional subtext above it and an optional 16dp icon before it; flags
 * choose between the style's colors and fixed neutral tokens.
 */
@Composable
fun BottomButtonUnitComponent(
    onClick: () -> Unit,
    modifier: Modifier,
    icon: Int? = null,
    iconColor: Color? = null,
    text: String,
    textStyle: TextStyle = BdsTypography.label16Bold,
    subText: String? = null,
    subTextStyle: TextStyle = BdsTypography.captionXsDefault,
    filled: Boolean = true,
    outlined: Boolean = false,
    style: ButtonColorTypeStyle = DEFAULT_BUTTON_COLORS
) {

    val buttonColor = style.toButtonColors()
    val shape = MaterialTheme.commonShape.medium

    // outlined takes precedence over filled, so an outlined button gets only a border and no
    // background fill. When filled is also true, that border uses the style's containerColor,
    // which gives a colored ring instead of the soft neutral outline.
    val shapedModifier = (
        if (outlined) {
            modifier.then(
                Modifier.borderWithPadding(
                    1.5.dp,
                    if (filled) buttonColor.containerColor
                    else SemanticColorToken.Outline.Neutral.soft,
                    shape
                )
            )
        } else {
            modifier.then(
                Modifier.background(
                    color = if (filled) buttonColor.containerColor
                    else SemanticColorToken.Container.Neutral.subtle,
                    shape = shape
                )
            )
        }
    ).clip(shape)

    // Only filled buttons receive a click handler; with filled = false, onClick is never invoked
    // and the Box only carries the shape.
    Box(
        modifier = if (filled) {
            shapedModifier.then(Modifier.clickable { onClick() })
        } else shapedModifier.then(Modifier)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The subtext line is skipped for both null and "", so an empty string does not leave
            // a blank row.
            if (!subText.isNullOrEmpty()) {
                // The color is a two-by-two choice: outlined and filled uses outlinedSubTextColor,
                // outlined only uses Neutral.light, filled only uses subTextColor, and neither
                // uses Neutral.inverse.
                Text(
                    text = subText,
                    color = if (outlined) {
                        if (filled) buttonColor.outlinedSubTextColor
                        else SemanticColorToken.Content.Neutral.light
                    } else {
                        if (filled) buttonColor.subTextColor
                        else SemanticColorToken.Content.Neutral.inverse
                    },
                    style = subTextStyle
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (icon != null) {
                    // When iconColor is null the tint falls back to Neutral.default; for text
                    // "Pay" the description becomes "Pay icon".
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = "$text icon",
                        modifier = Modifier.size(16.dp),
                        tint = iconColor
                            ?: SemanticColorToken.Content.Neutral.default
                    )
                }
                // This uses the same outlined/filled matrix as the subtext, with the style's
                // outlinedTextColor and textColor in place of the subtext colors.
                Text(
                    text = text,
                    color = if (outlined) {
                        if (filled) buttonColor.outlinedTextColor
                        else SemanticColorToken.Content.Neutral.light
                    } else {
                        if (filled) buttonColor.textColor
                        else SemanticColorToken.Content.Neutral.inverse
                    },
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Unlike the other buttons, this one takes every dimension and color from the caller and always
 * attaches onClick.
 */
@UnitComponent(message = "ButtonDefaultUnit\uc740 \uc9c1\uc811 \uc0ac\uc6a9\uc774 \uad8c\uc7a5\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. BlockComponent\uc744 \uc0ac\uc6a9\ud558\uc138\uc694.")
@Composable
fun ButtonDefaultUnit(
    isEnabled: Boolean = false,
    buttonWidth: Dp? = null,
    buttonHeight: Dp,
    horizontalPadding: Dp,
    cornerRadius: Dp,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    iconSize: Dp,
    iconSpacing: Dp,
    containerColor: Color,
    textColor: Color,
    outlineColor: Color,
    iconTint: Color,
    text: String,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    onClick: () -> Unit = {},
) {
    val shape = RoundedCornerShape(cornerRadius)
    val heightModifier = Modifier.height(buttonHeight).clip(shape)

    // A width of 0.dp wraps the content; without a width the button fills the available width.
    val sizeModifier = if (buttonWidth != null) {
        // Width examples: buttonWidth = 120.dp gives width(120.dp), 0.dp gives wrapContentWidth(),
        // and null takes the fillMaxWidth() branch below.
        heightModifier.then(
            if (buttonWidth == 0.dp) Modifier.wrapContentWidth()
            else Modifier.width(buttonWidth)
        )
    } else {
        heightModifier.then(Modifier.fillMaxWidth())
    }

    // A transparent outline color draws no border.
    val buttonModifier = (
        if (outlineColor != Color.Transparent) {
            sizeModifier.then(Modifier.border(OUTLINE_BORDER_WIDTH, outlineColor, shape))
        } else {
            sizeModifier.then(Modifier)
        }
    ).background(containerColor, shape).clip(shape)

    // clickable precedes padding, so the whole button, including the horizontal padding band,
    // responds to taps; the padding only insets the Row.
    Box(
        modifier = buttonModifier
            .clickable { onClick() }
            .padding(horizontal = horizontalPadding),
    ) {
        // The icons and text sit iconSpacing apart; if an icon is absent, the spacing next to it
        // is not added.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(iconSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (leftIcon != null) {
                // The description is built from the label, so a button with text "Save" reports
                // "Save_leftIcon".
                Icon(
                    painter = painterResource(id = leftIcon),
                    contentDescription = text + "_leftIcon",
                    modifier = Modifier.size(iconSize),
                    tint = iconTint
                )
            }

            // Explicit fontSize and fontWeight override the matching fields of textStyleDefault,
            // while its other attributes still apply.
            Text(
                text = text,
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                style = textStyleDefault,
            )

            if (rightIcon != null) {
                // This is tinted and sized like the left icon; only its description suffix,
                // "_rightIcon", differs.
                Icon(
                    painter = painterResource(id = rightIcon),
                    contentDescription = text + "_rightIcon",
                    modifier = Modifier.size(iconSize),
                    tint = iconTint
                )
            }

        }
    }
}

/**
 * A compact text-only button with the small common shape and fixed 6dp by 8dp padding.
 */
@Deprecated("")
@Composable
fun ButtonUnitComponent(
    onClick: () -> Unit,
    text: String,
    filled: Boolean = true,
    outlined: Boolean = false,
    style: ButtonColorTypeStyle = DEFAULT_BUTTON_COLORS,
    fullWidth: Boolean = false
) {
    val buttonColor = style.toButtonColors()
    val shape = MaterialTheme.commonShape.small

    // fullWidth applies fillMaxSize, so inside a bounded parent the button also takes the full
    // height; otherwise it wraps its text.
    val sizeModifier = if (fullWidth) Modifier.then(Modifier.fillMaxSize())
    else Modifier.then(Modifier.wrapContentSize())

    // Padding comes after the border or background, so the 6dp/8dp inset lies inside the drawn
    // outline. This chain applies no clip.
    val paddedModifier = (
        if (outlined) {
            sizeModifier.then(
                Modifier.border(
                    width = 1.5.dp,
                    color = if (filled) buttonColor.containerColor
                    else SemanticColorToken.Outline.Neutral.soft,
                    shape = shape,
                )
            )
        } else {
            sizeModifier.then(
                Modifier.background(
                    color = if (filled) buttonColor.containerColor
                    else SemanticColorToken.Container.Neutral.subtle,
                    shape = shape
                )
            )
        }
    ).padding(
        vertical = 6.dp,
        horizontal = 8.dp,
    )

    // Because clickable comes after padding, taps register only in the inner area, not on the
    // padding band. As with the bottom button, only filled buttons are clickable.
    Box(
        modifier = if (filled) {
            paddedModifier.then(Modifier.clickable { onClick() })
        } else paddedModifier.then(Modifier)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = if (outlined) {
                if (filled) buttonColor.outlinedTextColor
                else SemanticColorToken.Content.Neutral.light
            } else {
                if (filled) buttonColor.textColor
                else SemanticColorToken.Content.Neutral.inverse
            },
            style = BdsTypography.label14Bold,
        )
    }
}

/**
 * A chip-like toggle: the outline, container and label colors each come from
 * getColorByState(selected), so the caller owns the selection state and flips it in onClick.
 */
@Composable
fun FilterButtonUnitComponent(
    onClick: () -> Unit,
    text: String,
    filterButtonStyle: FilterButtonStyle,
    selected: Boolean = false,
    subText: String? = null,
    icon: Int? = null
) {
    val borderWidth = 1.dp
    val shape = MaterialTheme.commonShape.small
    val iconSize = 12.dp

    // clickable is first in the chain, so the tap area covers the border and padding; the border
    // is drawn before the background.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .borderWithPadding(
                borderWidth,
                filterButtonStyle.outlineColorScheme.getColorByState(selected),
                shape
            )
            .background(
                color = filterButtonStyle.containerColorScheme.getColorByState(selected),
                shape = shape
            )
            .padding(
                horizontal = 12.dp,
                vertical = 7.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // subText is used as the image source for NetworkImageUnitComponent and is shown at 12dp
        // before the icon and label; null or "" skips it.
        if (!subText.isNullOrEmpty()) {
            NetworkImageUnitComponent(
                subText,
                Modifier.size(iconSize)
            )
        }
        if (icon != null) {
            // The icon shares the label's state color and has no content description, since the
            // adjacent Text already carries the meaning.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = filterButtonStyle.labelColorScheme.getColorByState(selected)
            )
        }
        Text(
            text = text,
            color = filterButtonStyle.labelColorScheme.getColorByState(selected),
            style = BdsTypography.captionMDefault
        )
    }
}

/**
 * Builds a new style on each call from three positional two-state schemes. Two of them repeat the
 * same token for both states, so selection changes only the colors taken from the remaining
 * scheme.
 */
@Composable
fun createDefaultFilterButtonStyle(): FilterButtonStyle = FilterButtonStyle(
    ColorStateScheme(
        SemanticColorToken.Outline.Neutral.default,
        SemanticColorToken.Outline.Neutral.soft
    ),
    ColorStateScheme(
        SemanticColorToken.Container.Neutral.inverse,
        SemanticColorToken.Container.Neutral.inverse
    ),
    ColorStateScheme(
        SemanticColorToken.Content.Neutral.default,
        SemanticColorToken.Content.Neutral.default
    )
)

/**
 * Shows each button composable in a few flag combinations, with one labeled section per component.
 */
@Composable
fun ButtonUnitPreview() {
    // Gives the bottom buttons a fixed 96dp by 48dp box, so the centered subtext and label are
    // visible within a known size.
    val modifier = Modifier.width(96.dp).height(48.dp)
    val title = "Title"
    val subTitle = "Sub Title"
    // Because icon and imageUrl are null, the icon and image variants below take the same branches
    // as the plain variants.
    val icon: Int? = null
    val imageUrl = null

    PreviewColumn(
        {
            Text(text = "ButtonUnitComponent")
        },
        {
            PreviewFlowRow {
                // Every ButtonUnitComponent and BottomButtonUnitComponent sample passes filled =
                // false, so they show the neutral non-filled colors and attach no click handler.
                ButtonUnitComponent(
                    onClick = {},
                    text = title,
                    filled = false
                )
                ButtonUnitComponent(
                    onClick = {},
                    text = title,
                    filled = false,
                    outlined = true
                )
            }
        },
        {
            Text(text = "BottomButtonUnitComponent")
        },
        {
            PreviewFlowRow {
                // The two samples differ only in outlined, which switches between the subtle
                // neutral background and a soft neutral border with Neutral.light text.
                BottomButtonUnitComponent(
                    onClick = {},
                    modifier = modifier,
                    text = title,
                    subText = subTitle,
                    filled = false
                )
                BottomButtonUnitComponent(
                    onClick = {},
                    modifier = modifier,
                    text = title,
                    subText = subTitle,
                    filled = false,
                    outlined = true
                )
            }
        },
        {
            Text(text = "FilterButtonUnitComponent")
        },
        {
            PreviewFlowRow {
                // The selected = false and selected = true pairs show the state colors side by
                // side, using the style from createDefaultFilterButtonStyle.
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    filterButtonStyle = createDefaultFilterButtonStyle(),
                    selected = false
                )
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    filterButtonStyle = createDefaultFilterButtonStyle(),
                    selected = true
                )
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    filterButtonStyle = createDefaultFilterButtonStyle(),
                    selected = false,
                    icon = icon
                )
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    filterButtonStyle = createDefaultFilterButtonStyle(),
                    selected = true,
                    icon = icon
                )
                // subText is null here, so NetworkImageUnitComponent is not called and the chip
                // shows only its label.
                FilterButtonUnitComponent(
                    onClick = {},
                    text = title,
                    filterButtonStyle = createDefaultFilterButtonStyle(),
                    selected = false,
                    subText = imageUrl
                )
            }
        }
    )
}
