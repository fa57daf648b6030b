package modifier

import androidx.compose.ui.Modifier

/**
 * Appends a themed modifier (such as ThemeExtension.tabItem) after this one.
 */
fun Modifier.applyTheme(theme: Modifier): Modifier = this.then(theme)
