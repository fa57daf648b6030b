/*
 * Provides the Babi theme. BabiMaterialTheme picks the light or dark color scheme and publishes it
 * through static composition locals, along with the default typography and shapes. It also pins
 * the font scale to 1. It then wraps the content in a MaterialTheme built from the same scheme and
 * typography. The MaterialTheme extension properties read those locals back, so inside
 * BabiMaterialTheme they return the chosen values, and outside it they return the light and
 * default ones.
 */
package com.pritalix.android.gallerypicker.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * These are static locals: providing a new value recomposes all content below, not just the
 * readers.
 */
val LocalBabiColorScheme = staticCompositionLocalOf { LightBabiColorScheme }
val LocalBabiTypography = staticCompositionLocalOf { defaultBabiTypography }
val LocalBabiShape = staticCompositionLocalOf { defaultBabiShape }

@Composable
fun BabiMaterialTheme(
    theme: BabiTheme = when {
        // By default it follows the system dark mode setting as read during composition.
        isSystemInDarkTheme() -> BabiTheme.DARK
        else -> BabiTheme.LIGHT
    },
    content: @Composable () -> Unit,
) {
    val colorScheme: BabiColorScheme = when (theme) {
        BabiTheme.LIGHT -> LightBabiColorScheme
        BabiTheme.DARK -> DarkBabiColorScheme
    }

    val typography: BabiTypography = defaultBabiTypography
    val shape: BabiShape = defaultBabiShape

    CompositionLocalProvider(
        LocalBabiColorScheme provides colorScheme,
        LocalBabiTypography provides typography,
        LocalBabiShape provides shape,
        // Keep the screen density but ignore the system font scale.
        LocalDensity provides Density(
            LocalDensity.current.density,
            fontScale = 1f,
        ),
    ) {
        MaterialTheme(
            colorScheme = colorScheme.material,
            typography = typography.material,
            content = content
        )
    }
}

val MaterialTheme.babiColorScheme: BabiColorScheme
    @Composable
    @ReadOnlyComposable
    get() = LocalBabiColorScheme.current

val MaterialTheme.babiShape: BabiShape
    @Composable
    @ReadOnlyComposable
    get() = LocalBabiShape.current

val MaterialTheme.babiTypography: BabiTypography
    @Composable
    @ReadOnlyComposable
    get() = LocalBabiTypography.current
