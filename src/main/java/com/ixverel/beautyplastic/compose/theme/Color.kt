/*
 * Builds the app's single color scheme from palette colors. It starts from Material's default
 * light scheme and then passes the app's own colors in blocks, a few of them translucent copies of
 * palette colors.
 */
package com.ixverel.beautyplastic.compose.theme

import androidx.compose.material3.lightColorScheme

/**
 * with() brings BabiColorPalette's members into scope. darkBabiColorScheme is this same instance,
 * so changes here apply to both themes.
 */
val lightBabiColorScheme = with(BabiColorPalette) {
    // Arguments are positional, so each must stay in the order of BabiColorScheme's parameters;
    // swapping two colors would still compile but recolor the UI. The first and third blocks pass
    // identical values. The alpha copies give black at 4% and grey1000 at 16% opacity.
    BabiColorScheme(
        lightColorScheme(),

        purple400,
        purple800,
        pink400,
        pink800,
        blue400,
        blue800,
        white,
        grey200,
        grey500,
        grey600,
        grey1000,
        grey300,
        red500,
        red500,

        purple200,
        purple400,
        purple700,
        pink200,
        pink400,
        pink700,
        blue200,
        blue400,
        blue700,
        white,
        grey100,
        grey200,
        grey500,
        grey1000,
        grey300,
        red500,
        red500,

        purple400,
        purple800,
        pink400,
        pink800,
        blue400,
        blue800,
        white,
        grey200,
        grey500,
        grey600,
        grey1000,
        grey300,
        red500,
        red500,

        purple200,
        purple400,
        purple800,
        pink200,
        pink400,
        pink800,
        blue200,
        blue400,
        blue800,
        white,
        grey200,
        grey600,
        grey1000,
        black.copy(alpha = 0.04f),

        purple100,
        purple700,
        pink100,
        pink700,
        blue100,
        blue700,
        white,
        grey100,
        grey1000,
        grey200,
        grey1000.copy(alpha = 0.16f),
        grey500
    )
}

// The dark theme currently shares the light scheme.
val darkBabiColorScheme = lightBabiColorScheme
