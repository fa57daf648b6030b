/*
 * Nudge banner built from local resource ids: title, optional drawable icon, background and stroke
 * colors, and a defaulted text color.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.ixverel.beautyplastic.R
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class LocalTextNudgeBanner(
    val title: String,
    @DrawableRes val icon: Int? = null,
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val strokeColor: Int,
    @ColorRes val textColor: Int = app.resources3.R.color.default_text
) : NudgeBanner()
