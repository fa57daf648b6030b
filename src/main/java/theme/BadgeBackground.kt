package theme

import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette

/**
 * Fixed badge fills that models hand to BadgeData outside composition; recommendation fills the
 * "recommended list" badge with the brand colour.
 */
object BadgeBackground {
    val recommendation: Color = AtomicColorPalette.Brand.base
}
