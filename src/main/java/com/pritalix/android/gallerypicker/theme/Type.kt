package com.pritalix.android.gallerypicker.theme

import com.ixverel.beautyplastic.compose.theme.defaultBabiTypography as appBabiTypography

/**
 * The gallery picker uses the app's type scale, style for style.
 */
val defaultBabiTypography = appBabiTypography.run {
    BabiTypography(
        material, header1, header2, header3, header4, title1, title2, title3, title4,
        body1, body2, body3, body4, caption1, caption2, price1, price2, price3, price4, price5
    )
}
