/*
 * Draws one decorative icon through Material3 Icon. Some overloads take a drawable id with an
 * optional tint; others take an object that supplies both the id and the color. Every variant
 * returns before composing anything when there is no icon: a null id from the supplier, or -1 for
 * a raw id. Without a tint argument, Icon applies its own default tint.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import resources.Drawables

@Composable
internal fun IconBlockComponent(iconGettable: IconGettable) {
    // GetIconId is called twice, here and for the painter, so the non-null assertion below relies
    // on it returning the same value on both calls.
    if (iconGettable.GetIconId() == null) return
    // A null contentDescription makes accessibility services treat the icon as decorative.
    Icon(
        painter = painterResource(id = iconGettable.GetIconId()!!),
        contentDescription = null,
        tint = iconGettable.GetIconColor()
    )
}

@Composable
internal fun IconBlockComponent(
    @DrawableRes iconId: Int,
    tint: Color,
) {
    // -1 stands for "no icon"
    if (iconId == -1) return
    Icon(
        painter = painterResource(id = iconId),
        contentDescription = null,
        tint = tint
    )
}

@Composable
internal fun IconBlockComponent(@DrawableRes iconId: Int) {
    if (iconId == -1) return
    Icon(
        painter = painterResource(id = iconId),
        contentDescription = null
    )
}

@Preview(showBackground = true)
@Composable
fun IconBlockPreview() {
    // Each lambda becomes one preview row, showing the same drawable with the default tint and
    // then two theme icon colors.
    PreviewColumn(
        {
            IconBlockComponent(iconId = R.drawable.icon_caution)
        },
        {
            IconBlockComponent(
                iconId = R.drawable.icon_caution,
                tint = MaterialTheme.babiColorScheme.iconPlasticSurgery9,
            )
        },
        {
            IconBlockComponent(
                iconId = R.drawable.icon_caution,
                tint = MaterialTheme.babiColorScheme.iconSkinTreatment9,
            )
        }
    )
}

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

@Composable
fun iconBlockFromGettable(iconGettable: IconColorable) {
    // This uses the same early return as the IconGettable overload, and the !! below likewise
    // assumes the second GetIconId call still returns non-null.
    if (iconGettable.GetIconId() == null) return
    Icon(
        painter = painterResource(iconGettable.GetIconId()!!),
        contentDescription = null,
        tint = iconGettable.GetIconColor()
    )
}

@Composable
fun iconBlockTinted(id: Int, tint: Color) {
    if (id == -1) return
    Icon(
        painter = painterResource(id),
        contentDescription = null,
        tint = tint
    )
}
