/*
 * Supplies fixed size presets for a section header: each Size value fills the
 * SectionHeaderSizeStyle contract with typography, spacings, a badge size and an ActionSize, so a
 * caller picks one Size and reads everything else through it. ActionSize in turn fills
 * SectionHeaderActionSizeStyle for the header's action area. Every value is a getter with no
 * backing field that returns a constant or a BdsTypography entry on each read, and no state is
 * shared or changed.
 */
package com.pritalix.bds.block.variable

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle
import com.pritalix.com.core.ui.component.unit.SectionHeaderActionSizeStyle
import com.pritalix.com.core.ui.component.unit.SectionHeaderSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography

object SectionHeaderBar {
    /**
     * Across the three sizes only the typography, actionSize and badgeSize vary; textGroupSpacing
     * 12.dp, subTitleSpacing 2.dp, imageSize 36.dp and badgeSpacing 6.dp are the same in each, so
     * changing one of them for a single size leaves the other sizes as they were.
     */
    enum class Size : SectionHeaderSizeStyle {
        X_LARGE {
            // In every size the previous title uses the same style as the title itself, here
            // headingLDefault.
            override val prevTitleTextSize: TextStyle
                get() = BdsTypography.headingLDefault

            override val titleTextSize: TextStyle
                get() = BdsTypography.headingLDefault

            override val subTitleTextSize: TextStyle
                get() = BdsTypography.titleSDefault

            override val textGroupSpacing: Dp
                get() = 12.dp

            override val subTitleSpacing: Dp
                get() = 2.dp

            override val imageSize: Dp
                get() = 36.dp

            // Each size points at the ActionSize of the same name, so adding a Size value also
            // means choosing or adding a matching ActionSize.
            override val actionSize: SectionHeaderActionSizeStyle
                get() = ActionSize.X_LARGE

            // X_LARGE is the only size with a MEDIUM badge; LARGE and MEDIUM both use X_SMALL.
            override val badgeSize: BadgeSizeStyle
                get() = BadgeDefault.Size.MEDIUM

            override val badgeSpacing: Dp
                get() = 6.dp
        },
        LARGE {
            override val prevTitleTextSize: TextStyle
                get() = BdsTypography.headingSDefault

            override val titleTextSize: TextStyle
                get() = BdsTypography.headingSDefault

            override val subTitleTextSize: TextStyle
                get() = BdsTypography.bodyMDefault

            override val textGroupSpacing: Dp
                get() = 12.dp

            override val subTitleSpacing: Dp
                get() = 2.dp

            override val imageSize: Dp
                get() = 36.dp

            override val actionSize: SectionHeaderActionSizeStyle
                get() = ActionSize.LARGE

            override val badgeSize: BadgeSizeStyle
                get() = BadgeDefault.Size.X_SMALL

            override val badgeSpacing: Dp
                get() = 6.dp
        },
        MEDIUM {
            override val prevTitleTextSize: TextStyle
                get() = BdsTypography.titleMDefault

            override val titleTextSize: TextStyle
                get() = BdsTypography.titleMDefault

            override val subTitleTextSize: TextStyle
                get() = BdsTypography.bodyMDefault

            override val textGroupSpacing: Dp
                get() = 12.dp

            override val subTitleSpacing: Dp
                get() = 2.dp

            override val imageSize: Dp
                get() = 36.dp

            override val actionSize: SectionHeaderActionSizeStyle
                get() = ActionSize.MEDIUM

            override val badgeSize: BadgeSizeStyle
                get() = BadgeDefault.Size.X_SMALL

            override val badgeSpacing: Dp
                get() = 6.dp
        }
    }

    /**
     * X_LARGE and LARGE carry identical values and so render the action area the same; only MEDIUM
     * shrinks the icon from 24.dp to 16.dp and the more label from bodyMStrong to captionMStrong,
     * while labelTextSize and iconWithTextSize stay fixed across all three.
     */
    enum class ActionSize : SectionHeaderActionSizeStyle {
        X_LARGE {
            override val labelTextSize: TextStyle
                get() = BdsTypography.captionSStrong

            override val moreLabelTextSize: TextStyle
                get() = BdsTypography.bodyMStrong

            override val iconSize: Dp
                get() = 24.dp

            override val iconWithTextSize: Dp
                get() = 12.dp
        },
        LARGE {
            override val labelTextSize: TextStyle
                get() = BdsTypography.captionSStrong

            override val moreLabelTextSize: TextStyle
                get() = BdsTypography.bodyMStrong

            override val iconSize: Dp
                get() = 24.dp

            override val iconWithTextSize: Dp
                get() = 12.dp
        },
        MEDIUM {
            override val labelTextSize: TextStyle
                get() = BdsTypography.captionSStrong

            override val moreLabelTextSize: TextStyle
                get() = BdsTypography.captionMStrong

            override val iconSize: Dp
                get() = 16.dp

            override val iconWithTextSize: Dp
                get() = 12.dp
        }
    }
}
