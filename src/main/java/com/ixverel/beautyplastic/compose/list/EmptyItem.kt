/*
 * Holds the pieces an empty-list placeholder can be built from: an icon, a title, a subtitle and
 * two kinds of button. Because the class is sealed, a when over EmptyItem can cover every variant
 * without an else branch.
 */
package com.ixverel.beautyplastic.compose.list

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.ixverel.beautyplastic.R

sealed class EmptyItem {
    /**
     * The icon is 40 by 40 dp with a drawable resource by default; iconUrl and tint stay null
     * unless given.
     */
    data class EmptyIcon(
        val width: Dp = 40.dp,
        val height: Dp = 40.dp,
        val icon: Int = R.drawable.img_empty_images,
        val iconUrl: String? = null,
        val tint: Color? = null,
    ) : EmptyItem()

    /**
     * Title and subtitle each take a required Int id plus an optional literal string.
     */
    data class EmptyTitle(
        val title: Int,
        val titleStr: String? = null,
    ) : EmptyItem()

    data class EmptySubTitle(
        val subTitle: Int,
        val subTitleStr: String? = null,
    ) : EmptyItem()

    /**
     * Both button kinds default onClick to null, so a button can be declared without a handler.
     */
    data class EmptyButton(
        val text: String,
        val color: ButtonRule.ColorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
        val size: ButtonDefault.Size = ButtonDefault.Size.MEDIUM,
        val onClick: (() -> Unit)? = null
    ) : EmptyItem()

    data class EmptyActionButton(
        val text: String,
        val btnColor: Color = Color(0xFF7264FF),
        val onClick: (() -> Unit)? = null
    ) : EmptyItem()
}
