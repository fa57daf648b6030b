/*
 * Wraps content in Material theming and supplies two locals: the shape set through
 * LocalCommonShape, and a density whose font scale is fixed at 1. The commonShape extension reads
 * the shape local back inside composables.
 */
package com.pritalix.com.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Outside CommonMaterialTheme this static local falls back to defaultCommonShape. Providing a new
 * value recomposes the whole subtree.
 */
val LocalCommonShape = staticCompositionLocalOf { defaultCommonShape }

@Composable
fun CommonMaterialTheme(
    theme: CommonTheme = if (isSystemInDarkTheme()) CommonTheme.DARK else CommonTheme.LIGHT,
    content: @Composable () -> Unit
) {
    // Both branches yield defaultCommonShape, so the theme mode has no effect on shapes.
    val shape = when (theme) {
        CommonTheme.DARK -> defaultCommonShape
        else -> defaultCommonShape
    }
    CompositionLocalProvider(
        LocalCommonShape provides shape,
        // Font scale is pinned to 1 so text ignores the system font size setting
        LocalDensity provides Density(LocalDensity.current.density, 1F)
    ) {
        // The light color scheme is used for both modes and is created once per composition
        // through remember.
        MaterialTheme(
            colorScheme = remember { lightColorScheme() },
            content = content
        )
    }
}

val MaterialTheme.commonShape: CommonShape
    @Composable get() = LocalCommonShape.current
