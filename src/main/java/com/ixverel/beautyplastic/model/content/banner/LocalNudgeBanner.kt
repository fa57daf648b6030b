package com.ixverel.beautyplastic.model.content.banner

import app.resources3.ColorRes
import com.ixverel.beautyplastic.compose.list.ComposeListMarker

/**
 * Nudge Base Banner Model
 */
data class LocalNudgeBanner(
    val title: Int,
    val icon: Int? = null,
    val backgroundColorRes: Int,
    val strokeColor: Int,
    @androidx.annotation.ColorRes
    val textColor: Int = ColorRes.nudge_banner_text,
) : NudgeBanner(), ComposeListMarker
