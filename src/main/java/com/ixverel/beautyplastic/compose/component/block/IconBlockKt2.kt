/*
 * Composables that draw one icon from a drawable id, with no content description, so accessibility
 * services pass over it. The id and tint come from plain arguments or from an IconColorable, and a
 * preview stacks three variants in a column.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import resources.Drawables

/**
 * Draws the icon with the given resource id and the default tint; -1 draws nothing.
 */
@Composable
fun iconBlockById(id: Int) {
    if (id == -1) {
        return // -1 means no icon
    }
    Icon(
        painter = painterResource(id),
        contentDescription = null
    )
}

/**
 * A null icon id draws nothing. Otherwise the icon uses the id and the tint that the IconColorable
 * supplies.
 */
@Composable
fun iconBlockFromGettable(iconGettable: IconColorable) {
    if (iconGettable.GetIconId() == null) return
    Icon(
        painter = painterResource(iconGettable.GetIconId()!!),
        contentDescription = null,
        tint = iconGettable.GetIconColor()
    )
}

/**
 * Uses the same -1 sentinel as iconBlockById, but the given tint replaces the default one.
 */
@Composable
fun iconBlockTinted(id: Int, tint: Color) {
    if (id == -1) return
    Icon(
        painter = painterResource(id),
        contentDescription = null,
        tint = tint
    )
}

@Composable
fun IconBlockPreview() {
    // Shows one drawable untinted, then tinted with two semantic content colors.
    val yotaIcon = Drawables.p3
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            { iconBlockById(Drawables.p3) },
            { iconBlockTinted(yotaIcon, SemanticColorToken.Content.Primary.default) },
            { iconBlockTinted(yotaIcon, SemanticColorToken.Content.Pink.default) })
    )
}
