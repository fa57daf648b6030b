package theme

import androidx.compose.ui.graphics.toArgb
import com.ixverel.beautyplastic.extension.colorToHex
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * The primary tint as six hex digits (RRGGBB, no '#'), so a caller can put its own alpha byte in
 * front of it, e.g. "#14" + alphaHex().
 */
object HexAlpha {
    fun alphaHex(): String = SemanticColorToken.Container.Primary.default.toArgb().colorToHex().removePrefix("#")
}
