/*
 * Draws a small two-state icon toggle and adapts several state holders onto it. The base overload
 * takes an explicit active flag and shows one of two icons, fading or scaling between them. It
 * keeps no state of its own, so a tap only reports the requested value, and the caller must pass
 * the new flag back in for the icon to change. The other overloads read the flag and the tap
 * action from an ImageFilterState, CountGettable2 or CountBlock, and the like and scrap ones draw
 * nothing when their model reports the action is unavailable. A preview shows the base overload in
 * both states.
 */
package com.ixverel.beautyplastic.compose.component.block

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

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

import app.resources2.ResourcePrimary
import app.resources3.DrawableRes

/**
 * The default modifier is sized from size and is applied to the Box and to each Icon, so a custom
 * modifier replaces that sizing unless it adds its own; for example, size = 32.dp with no modifier
 * gives a 32 dp box holding 32 dp icons.
 */
@Composable
fun IconButtonSmallBlockComponent(
    active: Boolean,
    size: Dp = 24.dp,
    modifier: Modifier = Modifier.size(size),
    clickable: Boolean = true,
    //inactive
    inactiveIconRes: Int,
    inactiveTint: Color = SemanticColorToken.Content.Neutral.default,
    //active
    activeIconRes: Int = inactiveIconRes,
    activeTint: Color = SemanticColorToken.Content.Primary.default,
    //action
    onClick: ((Boolean) -> Unit)? = null,
) {
    // When clickable is false, the static branch below runs, with no tap handling and no
    // animation.
    if (clickable) {
        // A tap sends !active, the value being asked for: with active = false, a tap calls
        // onClick(true). Without onClick the box cannot be tapped but still animates when active
        // changes.
        Box(modifier = modifier.then(
            if (onClick != null) Modifier.clickable { onClick?.invoke(!active) }
            else Modifier
        ), contentAlignment = Alignment.Center) {
            // Both icons are centred in the same Box, so during a switch the outgoing and incoming
            // icons overlap until their animations finish.
            AnimatedVisibility(
                visible = !active, enter = fadeIn(), exit = fadeOut()
            ) {
                Icon(
                    painter = painterResource(inactiveIconRes),
                    modifier = modifier,
                    contentDescription = null,
                    tint = inactiveTint,
                )
            }
            // The active icon scales in and out while the inactive one fades, so the two
            // directions of a switch use different transitions.
            AnimatedVisibility(
                visible = active, enter = scaleIn(), exit = scaleOut()
            ) {
                Icon(
                    painter = painterResource(activeIconRes),
                    modifier = modifier,
                    contentDescription = null,
                    tint = activeTint,
                )
            }
        }
    } else {
        // The icon is picked by active, but the tint is Neutral.bright in either state;
        // inactiveTint and activeTint are not used in this branch.
        Icon(
            painter = painterResource(if(active) activeIconRes else inactiveIconRes),
            modifier = modifier,
            contentDescription = null,
            tint = SemanticColorToken.Content.Neutral.bright,
        )
    }
}

/**
 * checked is passed as clickable; false draws a static icon that cannot be tapped. By default,
 * taps send the new checked value to onCheckedChange of the state.
 */
@Composable
fun IconButtonSmallBlockComponent(
    modelCheckGettable: ImageFilterState,
    size: Dp = 24.dp,
    checked: Boolean = true,
    //inactive
    iconRes: Int = DrawableRes.ic_check,
    tint: Color = SemanticColorToken.Content.Neutral.subtle,
    //active
    activeIconRes: Int = DrawableRes.ic_check_active,
    activeTint: Color = SemanticColorToken.Content.Primary.default,
    //action
    onCheckedChange: ((Boolean) -> Unit)? = { modelCheckGettable.onCheckedChange(it) },
) = IconButtonSmallBlockComponent(
    modelCheckGettable.checked,
    size,
    clickable = checked,
    inactiveIconRes = iconRes,
    inactiveTint = tint,
    activeIconRes = activeIconRes,
    activeTint = activeTint,
    onClick = onCheckedChange,
)

/**
 * Shows the model's liked state. The default tap handler ignores the Boolean it is given and runs
 * the model's like action, doing nothing if that action is null.
 */
@Composable
fun IconButtonSmallBlockComponent(
    modelLikeGettable: CountGettable2,
    size: Dp = 24.dp,
    checked: Boolean = true,
    //inactive
    iconRes: Int = DrawableRes.ic_like,
    tint: Color = SemanticColorToken.Content.Neutral.subtle,
    //active
    activeIconRes: Int = DrawableRes.ic_like_active,
    activeTint: Color = SemanticColorToken.Content.Primary.default,
    //action
    onLikeChange: ((Boolean) -> Unit)? = { modelLikeGettable.GetModelLikeAction()?.invoke() },
) {
    // Returns before anything is composed, so a model that is not likable leaves no icon in the
    // parent layout.
    if (!modelLikeGettable.GetModelLikable()) return
    IconButtonSmallBlockComponent(
        modelLikeGettable.GetModelLiked(),
        size,
        clickable = checked,
        inactiveIconRes = iconRes,
        inactiveTint = tint,
        activeIconRes = activeIconRes,
        activeTint = activeTint,
        onClick = onLikeChange,
    )
}

/**
 * Follows the like overload, using the model's scraped flag and scrap action, with the outlined
 * and filled scrap icons from ResourcePrimary as defaults.
 */
@Composable
fun IconButtonSmallBlockComponent(
    modelScrapGettable: CountBlock,
    size: Dp = 24.dp,
    checked: Boolean = true,
    //inactive
    iconRes: Int = ResourcePrimary.instance.scrapOutlinedIcon,
    tint: Color = SemanticColorToken.Content.Neutral.subtle,
    //active
    activeIconRes: Int = ResourcePrimary.instance.scrapFilledIcon,
    activeTint: Color = SemanticColorToken.Content.Primary.default,
    //action
    onScrapChange: ((Boolean) -> Unit)? = { modelScrapGettable.GetModelScrapAction()?.invoke() },
) {
    // Nothing is drawn when the model reports that scrapping is unavailable.
    if (!modelScrapGettable.GetModelScrapable()) return
    IconButtonSmallBlockComponent(
        modelScrapGettable.GetModelScraped(),
        size,
        clickable = checked,
        inactiveIconRes = iconRes,
        inactiveTint = tint,
        activeIconRes = activeIconRes,
        activeTint = activeTint,
        onClick = onScrapChange,
    )
}

/**
 * The first row is an inactive check icon whose active icon defaults to the same resource; the
 * second is active with a separate active check icon.
 */
@Preview
@Composable
fun IconButtonBlockPreview() = previewColumnArray(
    arrayOf<@Composable () -> Unit>(
        { IconButtonSmallBlockComponent(active = false, inactiveIconRes = DrawableRes.ic_check) },
        {
            IconButtonSmallBlockComponent(
                active = true,
                inactiveIconRes = DrawableRes.ic_check,
                activeIconRes = DrawableRes.ic_check_active,
            )
        },
    )
)
