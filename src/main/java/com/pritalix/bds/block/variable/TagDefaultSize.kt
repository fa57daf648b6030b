package com.pritalix.bds.block.variable

import androidx.compose.ui.text.TextStyle

import com.pritalix.com.core.ui.theme.BdsTypography

enum class `TagDefault$Size` {
    MEDIUM,
    SMALL;

    /**
     * Both sizes use strong caption styles, M for MEDIUM and S for SMALL.
     */
    fun getTextStyle(): TextStyle {
        return when (this) {
            MEDIUM -> BdsTypography.captionMStrong
            SMALL -> BdsTypography.captionSStrong
        }
    }
}
