package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * Per-component styling that the Material theme carries no slot for. tabItem is the modifier every
 * tab item applies; without a provider it adds nothing.
 */
data class ThemeExtension(
    val tabItem: Modifier = Modifier,
)

val LocalThemeExtension = staticCompositionLocalOf { ThemeExtension() }

val MaterialTheme.themeExtension: ThemeExtension
    @Composable
    @ReadOnlyComposable
    get() = LocalThemeExtension.current
