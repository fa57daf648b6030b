package com.pritalix.bds.block.variable

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.SectionHeaderActionSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * X_LARGE and LARGE hold identical values; only MEDIUM shrinks the icon to 16.dp and the more
 * label to captionMStrong.
 */
enum class `SectionHeaderBar$ActionSize` : SectionHeaderActionSizeStyle {
    X_LARGE {
        override val labelTextSize: TextStyle
            get() = BdsTypography.captionSStrong

        override val moreLabelTextSize: TextStyle
            get() = BdsTypography.bodyMStrong

        override val iconSize: Dp
            get() = 24.dp

        // The icon beside a label stays at 12.dp in every size, independent of iconSize.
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
