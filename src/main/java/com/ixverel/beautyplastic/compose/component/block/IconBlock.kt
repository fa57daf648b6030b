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

/**
 * Draws nothing when GetIconId() returns null. It is read twice, so the !! holds only if both
 * calls return the same value.
 */
@Composable
internal fun IconBlockComponent(iconGettable: IconGettable) {
    if (iconGettable.GetIconId() == null) return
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
    // Without a tint, Icon falls back to its default, the current content color.
    Icon(
        painter = painterResource(id = iconId),
        contentDescription = null
    )
}

/**
 * Shows the default tint next to the two scheme tints.
 */
@Preview(showBackground = true)
@Composable
fun IconBlockPreview() {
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
