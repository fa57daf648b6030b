/*
 * Draws a pill-shaped chip with an optional leading icon, a bold label and an optional trailing
 * icon, styled by a ButtonChipColorType and sized by a ButtonChip.Size. The outlined flag picks
 * the OUTLINE or FILL colour set. The selected flag decides whether that set's colours or neutral
 * semantic tokens are used for the fill, border and content. A click handler is attached only when
 * onClick is given.
 */
package com.ixverel.beautyplastic.compose.component.unit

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
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import theme.shapeTokens

@Composable
fun ButtonChipUnitComponent(
    text: String,
    onClick: (() -> Unit)? = null,
    type: ButtonChipColorType = ButtonChipColorType.PLASTIC_SURGERY_9,
    size: ButtonChip.Size = ButtonChip.Size.X_SMALL,
    fillWidth: Boolean = false,
    selected: Boolean = true,
    outlined: Boolean = false,
    leadingIconRes: Int? = null,
    trailingIconRes: Int? = null,
    containerColor: Color? = null,
    contentColor: Color? = null
) {
    // Outlined chips ask the colour type for its OUTLINE set and all others for FILL; every later
    // colour choice reads from this one set.
    val chipType = if (outlined) ButtonChip.Type.OUTLINE else ButtonChip.Type.FILL
    val containerColors = type.getContainerColors(chipType)
    // The full shape token is shared by the background, border and clip so all three follow the
    // same outline.
    val shape = MaterialTheme.shapeTokens.full
    val contentPadding = size.padding
    // Modifier order matters: background and border are drawn first, then clip and clickable keep
    // the ripple inside the shape, and padding comes last so it insets only the Row while the
    // whole chip stays clickable.
    Box(
        modifier = Modifier
            .height(size.buttonHeight)
            .run {
                // Without fillWidth the chip wraps its content plus the horizontal padding.
                if (fillWidth) {
                    fillMaxWidth()
                } else {
                    this
                }
            }.run {
                // A gradient fill is used only while selected, so selected=false with a gradient
                // set still paints the flat neutral subtle colour.
                if (containerColors.gradientBrush != null && selected) {
                    background(
                        brush = containerColors.gradientBrush!!,
                        shape = shape
                    )
                } else {
                    // takeIf yields null when unselected, so the elvis falls back to the neutral
                    // token even if the set has a fill colour.
                    background(
                        color = containerColors.fillColor.takeIf { selected }
                            ?: SemanticColorToken.Container.Neutral.subtle,
                        shape = shape
                    )
                }
            }
            .run {
                // Fill chips get no border at all. Outlined chips get a 1.5 dp stroke, which is a
                // gradient only when selected; otherwise it uses the set's border colour, or the
                // soft neutral outline when unselected.
                if (outlined) {
                    if (containerColors.gradientBorderBrush != null && selected) {
                        border(
                            width = 1.5.dp,
                            shape = shape,
                            brush = containerColors.gradientBorderBrush!!
                        )
                    } else {
                        border(
                            width = 1.5.dp,
                            shape = shape,
                            color = containerColors.borderColor.takeIf { selected }
                                ?: SemanticColorToken.Outline.Neutral.soft
                        )
                    }
                } else {
                    this
                }
            }
            .clip(shape)
            .run {
                // Without onClick no clickable modifier is added, so the chip has no ripple or
                // click semantics.
                if (onClick != null) {
                    clickable { onClick?.invoke() }
                } else {
                    this
                }
            }
            .padding(horizontal = contentPadding)
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(size.iconPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selected content uses containerColor when supplied, else the set's default text
            // colour. Unselected content uses light neutral for outlined chips and inverse neutral
            // for filled ones.
            val color = if (outlined) {
                if (selected) {
                    containerColor ?: containerColors.defaultTextColor
                } else {
                    SemanticColorToken.Content.Neutral.light
                }
            } else {
                if (selected) {
                    containerColor ?: containerColors.defaultTextColor
                } else {
                    SemanticColorToken.Content.Neutral.inverse
                }
            }
            // Both icons reuse the label as contentDescription and let contentColor override the
            // computed tint, while the label itself never reads contentColor.
            leadingIconRes?.let {
                Icon(
                    painter = painterResource(leadingIconRes),
                    contentDescription = text,
                    modifier = Modifier.size(size.iconSize),
                    tint = contentColor ?: color
                )
            }
            // This branch repeats the one above case by case, so the label colour always equals
            // color.
            Text(
                text = text,
                color = if (outlined) {
                    if (selected) {
                        color
                    } else {
                        SemanticColorToken.Content.Neutral.light
                    }
                } else {
                    if (selected) {
                        color
                    } else {
                        SemanticColorToken.Content.Neutral.inverse
                    }
                },
                fontSize = size.fontSize,
                fontWeight = FontWeight.Bold
            )
            trailingIconRes?.let {
                Icon(
                    painter = painterResource(trailingIconRes),
                    contentDescription = text,
                    modifier = Modifier.size(size.iconSize),
                    tint = contentColor ?: color
                )
            }
        }
    }
}
