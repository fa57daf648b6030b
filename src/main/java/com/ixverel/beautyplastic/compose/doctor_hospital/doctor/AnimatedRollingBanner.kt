package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import android.text.SpannableString

/**
 * A data class representing an animated rolling banner with an icon and text.
 *
 * @property icon The icon to be displayed in the banner.
 * @property text The text to be displayed in the banner, styled as a SpannableString.
 */
data class AnimatedRollingBanner(
    val icon: Int = 0,
    val text: SpannableString
)
