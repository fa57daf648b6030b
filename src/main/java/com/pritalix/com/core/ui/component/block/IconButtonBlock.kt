/*
 * Draws a small icon toggle that switches between an unchecked and a checked icon, each with its
 * own tint. In animated mode both icons are stacked in a centred box, and a change of checked
 * fades one out while the other scales in. A tap passes the negated state to onClick, so the
 * caller owns checked and must feed the new value back. In static mode one icon is drawn and taps
 * are not handled. A preview shows both states.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Preview(showBackground = true)
@Composable
fun IconButtonBlockPreview() {
    PreviewColumn(
        {
            IconButtonSmallBlockComponent(
                checked = false,
                uncheckedIcon = R.drawable.ic_check,
            )
        },
        {
            IconButtonSmallBlockComponent(
                checked = true,
                uncheckedIcon = R.drawable.ic_check,
            )
        }
    )
}


/**
 * checkedIcon defaults to uncheckedIcon, so with only one icon the state shows through the tint
 * and the fade or scale animation.
 */
@Composable
fun IconButtonSmallBlockComponent(
    checked: Boolean,
    size: Dp = 24.dp,
    animated: Boolean = true,
    uncheckedIcon: Int,
    uncheckedTint: Color = SemanticColorToken.Content.Neutral.subtle,
    checkedIcon: Int = uncheckedIcon,
    checkedTint: Color = SemanticColorToken.Content.Neutral.default,
    onClick: ((Boolean) -> Unit)? = null,
) {
    // Static mode tints with the bright neutral token whatever tints are passed, and adds no click
    // modifier.
    if (!animated) {
        Icon(
            painter = painterResource(id = if (checked) checkedIcon else uncheckedIcon),
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = SemanticColorToken.Content.Neutral.bright
        )
    } else {
        // clickable is added only when a callback exists, so a null onClick leaves the box with no
        // click target. For example, with checked = false a tap calls onClick(true).
        val clickModifier = onClick?.let { callback ->
            Modifier.clickable { callback(!checked) }
        } ?: Modifier
        Box(
            modifier = Modifier.size(size).then(clickModifier),
            contentAlignment = Alignment.Center,
        ) {
            // Both children share the box's centre, so during a toggle the outgoing and incoming
            // icons overlap while they animate.
            AnimatedVisibility(
                visible = !checked,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Icon(
                    painter = painterResource(id = uncheckedIcon),
                    contentDescription = null,
                    modifier = Modifier.size(size),
                    tint = uncheckedTint
                )
            }
            AnimatedVisibility(
                visible = checked,
                enter = scaleIn(),
                exit = scaleOut(),
            ) {
                Icon(
                    painter = painterResource(id = checkedIcon),
                    contentDescription = null,
                    modifier = Modifier.size(size),
                    tint = checkedTint
                )
            }
        }
    }
}
