/*
 * Supplies the app's color, typography and shape values to Compose through composition locals and
 * bridges them into Material3. BabiMaterialTheme picks the light or dark scheme, provides the
 * locals, then wraps MaterialTheme with each value's material form, so custom and stock components
 * share one palette. The extension properties and getter functions read those locals back. Reads
 * made outside BabiMaterialTheme get the light defaults from the factory lambdas.
 */
package com.ixverel.beautyplastic.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import theme.AppShapes
import theme.ShapeTheme
import theme.shapes

/**
 * Static locals: providing a different value recomposes the whole subtree, not only the readers.
 */
val LocalBabiColorScheme = staticCompositionLocalOf { lightBabiColorScheme }
val LocalBabiTypography = staticCompositionLocalOf { defaultBabiTypography }
val LocalBabiShape = staticCompositionLocalOf { defaultBabiShape }

@Composable
fun BabiMaterialTheme(
    theme: BabiTheme = if (isSystemInDarkTheme()) BabiTheme.DARK else BabiTheme.LIGHT,
    content: @Composable () -> Unit
) {
    val colorScheme = when (theme) {
        BabiTheme.LIGHT -> lightBabiColorScheme
        BabiTheme.DARK -> darkBabiColorScheme
    }
    val updatedTypography = defaultBabiTypography

    // The replacement Density keeps the current pixel density but pins fontScale, so with a system
    // font scale of 1.3, 16.sp still renders at 16dp.
    CompositionLocalProvider(
        LocalBabiColorScheme provides colorScheme,
        LocalBabiTypography provides updatedTypography,
        LocalBabiShape provides defaultBabiShape,
        LocalDensity provides Density(
            density = LocalDensity.current.density,

            fontScale = 1f // prevent font scaling in compose
        )
    ) {
        MaterialTheme(
            colorScheme = colorScheme.material,
            typography = updatedTypography.material,
            content = content,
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

/**
 * Returns the imported shapes value directly and does not read LocalBabiShape.
 */
val ShapeTheme.babiShape: AppShapes
    @Composable
    @ReadOnlyComposable
    get() = shapes

val MaterialTheme.babiTypography: BabiTypography
    @Composable
    @ReadOnlyComposable
    get() = LocalBabiTypography.current

// The same reads in getter form, as some callers write them: MaterialTheme.getBabiColorScheme()
// or getBabiColorScheme(MaterialTheme).
@JvmName("babiColorSchemeOf")
@Composable
@ReadOnlyComposable
fun MaterialTheme.getBabiColorScheme(): BabiColorScheme = babiColorScheme

/**
 * Without distinct JVM names, this, the extension above and the babiColorScheme getter would all
 * compile to getBabiColorScheme(MaterialTheme) and clash.
 */
@JvmName("babiColorSchemeOfTheme")
@Composable
@ReadOnlyComposable
fun getBabiColorScheme(theme: MaterialTheme): BabiColorScheme = theme.babiColorScheme

@JvmName("babiShapeOf")
@Composable
@ReadOnlyComposable
fun MaterialTheme.getBabiShape(): BabiShape = babiShape

@JvmName("babiTypographyOf")
@Composable
@ReadOnlyComposable
fun MaterialTheme.getBabiTypography(): BabiTypography = babiTypography
