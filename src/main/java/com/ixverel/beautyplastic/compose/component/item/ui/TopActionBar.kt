/*
 * Describes a top bar button as plain data: an icon resource that defaults to a close icon, a
 * fixed theme icon color and an optional badge.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.annotation.DrawableRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.IconGettable
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

/**
 * 顶栏按钮
 *
 * @param badge 角标信息
 */
data class TopActionBar(
    val badge: BadgeData? = null,
    @DrawableRes val iconResId: Int = R.drawable.ic_nav_close,
) : SingleBadgeGettable, IconGettable {
    @Composable
    override fun GetIconColor(): Color {
        // The color does not depend on the instance and reads only the current theme's color
        // scheme.
        return MaterialTheme.babiColorScheme.iconCommon5
    }

    override fun GetIconId(): Int {
        return iconResId
    }

    override fun GetSingleBadge(): BadgeData {
        // A null badge is replaced with a BadgeData built from an empty string, so callers never
        // receive null.
        return badge ?: BadgeData("")
    }

}
