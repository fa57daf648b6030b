/*
 * Supplies a top action bar's badge, icon resource and icon color through the SingleBadgeGettable
 * and IconGettable interfaces. Both fields have defaults, so TopActionBar() yields an empty badge
 * and the ResourcePrimary primaryI2 icon.
 */
package com.pritalix.android.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.resources2.ResourcePrimary
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.IconGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

data class TopActionBar(
    val badge: BadgeData? = null,
    val iconResId: Int = ResourcePrimary.instance.primaryI2,
) : SingleBadgeGettable, IconGettable {
    override fun GetSingleBadge(): BadgeData {
        // Falls back to an empty badge when none was given
        return badge ?: BadgeData("")
    }

    override fun GetIconId(): Int? {
        return iconResId
    }

    @Composable
    override fun GetIconColor(): Color {
        return SemanticColorToken.Content.Neutral.soft
    }
}
