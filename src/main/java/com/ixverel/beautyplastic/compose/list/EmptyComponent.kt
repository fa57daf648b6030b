/*
 * Describes the building blocks of an empty-state view: a title, a subtitle, an icon and an action
 * button. Because the class is sealed, these four variants are the only ones, so a when over them
 * can be exhaustive.
 */
package com.ixverel.beautyplastic.compose.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R

sealed class EmptyComponent {
    data class EmptyTitle(@StringRes val title: Int, val titleStr: String? = null) : EmptyComponent()

    data class EmptySubTitle(@StringRes val subTitle: Int, val subTitleStr: String? = null) : EmptyComponent()

    /**
     * Every field has a default, so EmptyIcon() alone gives a 40 by 40 dp caution icon with no
     * tint.
     */
    data class EmptyIcon(
        val width: Dp = 40.dp,
        val height: Dp = 40.dp,
        @DrawableRes val icon: Int = R.drawable.icon_caution_large,
        // url 이미지일 경우
        val iconUrl: String? = null,
        val tint: Color? = null
    ) : EmptyComponent()

    /**
     * onClick defaults to null, so a button can be declared without an action.
     */
    data class EmptyActionButton(
        val text: String,
        val onClick: (() -> Unit)? = null
    ) : EmptyComponent()
}
