/*
 * Defines fixed dimensions and text settings for five chip sizes. Each enum constant supplies its
 * own values through getters that are read on every access. Type only names a fill or outline
 * variant and carries no values.
 */
package com.pritalix.bds.block.variable

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.ButtonChipSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography

object ButtonChip {

    /**
     * Sizes step down evenly: padding drops 2dp and height drops 4dp per step, so X_LARGE is
     * 14dp/36dp and X_SMALL is 6dp/20dp. Icons stay at 12dp with 4dp padding, except X_SMALL at
     * 10dp and 2dp.
     */
    enum class Size : ButtonChipSizeStyle {
        X_LARGE {
            override val padding get() = 14.dp
            override val buttonHeight get() = 36.dp
            // Only the font size is taken from the typography style, and weight is set on its own
            // line. label14Bold is shared by X_LARGE and LARGE, label12Bold by MEDIUM and SMALL.
            override val fontSize get() = BdsTypography.label14Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 12.dp
            override val iconPadding get() = 4.dp
        },
        LARGE {
            override val padding get() = 12.dp
            override val buttonHeight get() = 32.dp
            override val fontSize get() = BdsTypography.label14Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 12.dp
            override val iconPadding get() = 4.dp
        },
        MEDIUM {
            override val padding get() = 10.dp
            override val buttonHeight get() = 28.dp
            override val fontSize get() = BdsTypography.label12Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 12.dp
            override val iconPadding get() = 4.dp
        },
        SMALL {
            override val padding get() = 8.dp
            override val buttonHeight get() = 24.dp
            override val fontSize get() = BdsTypography.label12Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 12.dp
            override val iconPadding get() = 4.dp
        },
        X_SMALL {
            override val padding get() = 6.dp
            override val buttonHeight get() = 20.dp
            override val fontSize get() = BdsTypography.label10Bold.fontSize
            override val fontWeight get() = FontWeight.Bold
            override val iconSize get() = 10.dp
            override val iconPadding get() = 2.dp
        };

        /**
         * Redeclared as abstract, so any new constant must supply its own fontWeight or the enum
         * will not compile.
         */
        abstract override val fontWeight: FontWeight
    }

    enum class Type {
        FILL, OUTLINE
    }
}
