/*
 * Draws a drawable resource as a Material icon with no content description, through three
 * overloads: a bare id, an id with a tint, or an IconGettable that supplies both. The id overloads
 * treat -1 as no icon and draw nothing. The IconGettable overload draws nothing when its id is
 * null.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun IconBlockComponent(
    id: Int,
) {
    if (id == -1) return

    Icon(
        painter = painterResource(id),
        contentDescription = null,
    )
}


@Composable
fun IconBlockComponent(
    id: Int,
    tint: Color,
) {
    if (id == -1) return

    Icon(
        painter = painterResource(id),
        contentDescription = null,
        tint = tint,
    )
}


@Composable
fun IconBlockComponent(
    iconGettable: IconGettable,
) {
    // GetIconId is called twice, and the !! below relies on the second call also returning a
    // non-null id.
    if (iconGettable.GetIconId() == null) return

    Icon(
        painter = painterResource(iconGettable.GetIconId()!!),
        contentDescription = null,
        tint = iconGettable.GetIconColor(),
    )
}

@Composable
fun IconBlockPreview() {
    PreviewColumn(
        {
        },
        {
            IconBlockComponent(
                id = R.drawable.ic_check,
                tint = SemanticColorToken.Content.Neutral.default,
            )
        }
    )
}
