package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette

/**
 * Colors of the snack bar cell (SnackBarBlock): a dimmed dark bar with white message and icon and a
 * light blue action label, as SnackBarUnit's preview shows it.
 */
object CellTheme {

    @Composable
    fun backgroundColor(): Color = AtomicColorPalette.Static.black.copy(alpha = 0.8f)

    @Composable
    fun messageColor(): Color = AtomicColorPalette.Static.white

    @Composable
    fun labelColor(): Color = Color(0xFF93BFFE)

    @Composable
    fun iconTint(): Color = AtomicColorPalette.Static.white
}
