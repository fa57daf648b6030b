/*
 * Wraps content in MaterialTheme with a light colour scheme. It provides DefaultBabiShape through
 * a composition local and replaces the density so that fontScale is fixed at 1. The babiShape
 * extension reads that local back for code beneath the theme.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import com.pritalix.bds.theme.BabiTheme

/**
 * A static local suits values that rarely change, since providing a new value recomposes the whole
 * subtree.
 */
private val LocalBabiShape = staticCompositionLocalOf { DefaultBabiShape }

// theme is accepted but not used to choose colors or shapes.
@Composable
fun BabiMaterialTheme(
    theme: BabiTheme? = if (isSystemInDarkTheme()) BabiTheme.DARK else BabiTheme.LIGHT,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalBabiShape provides DefaultBabiShape,
        // Ignore the system font scale.
        LocalDensity provides Density(
            density = LocalDensity.current.density,
            fontScale = 1f,
        ),
    ) {
        MaterialTheme(
            colorScheme = remember { lightColorScheme() },
            content = content,
        )
    }
}

val MaterialTheme.babiShape: BabiShape
    @Composable
    @ReadOnlyComposable
    get() = LocalBabiShape.current
