/*
 * Defines height, corner radius, padding, text and icon settings for four standard button sizes,
 * each constant giving fixed values through getters. Type names only the fill and outline
 * variants.
 */
package com.pritalix.bds.block.variable

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.ButtonSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography

object ButtonDefault {

    /**
     * Height falls from 52 to 44, 36 and 32dp. Radius is 12dp for the two larger sizes and 8dp for
     * the two smaller ones. Icon padding is 6dp in every size.
     */
    enum class Size : ButtonSizeStyle {
        LARGE {
            override val padding get() = 16.dp
            override val buttonHeight get() = 52.dp
            override val buttonRadius get() = 12.dp
            // Only LARGE uses label16Bold for its font size; the other three use label14Bold, with
            // weight set to Bold on a separate line.
            override val fontSize get() = BdsTypography.label16Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 16.dp
            override val iconPadding get() = 6.dp
        },
        MEDIUM {
            override val padding get() = 14.dp
            override val buttonHeight get() = 44.dp
            override val buttonRadius get() = 12.dp
            override val fontSize get() = BdsTypography.label14Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 16.dp
            override val iconPadding get() = 6.dp
        },
        SMALL {
            override val padding get() = 12.dp
            override val buttonHeight get() = 36.dp
            override val buttonRadius get() = 8.dp
            override val fontSize get() = BdsTypography.label14Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 12.dp
            override val iconPadding get() = 6.dp
        },
        /**
         * X_SMALL matches SMALL in every value except height, which is 32dp instead of 36dp.
         */
        X_SMALL {
            override val padding get() = 12.dp
            override val buttonHeight get() = 32.dp
            override val buttonRadius get() = 8.dp
            override val fontSize get() = BdsTypography.label14Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 12.dp
            override val iconPadding get() = 6.dp
        };
    }

    enum class Type {
        FILL, OUTLINE
    }
}
