package com.ixverel.beautyplastic.viewmodel.face_scanner

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Parses a hex color string, falling back to [ComposeColor.Unspecified] when it cannot be parsed.
 */
fun parseHexColor(s: String): ComposeColor = parseHexColorSafely(s)

/**
 * Color.parseColor accepts forms like "#FF0000" or "#80FF0000"; any failure yields Unspecified
 * instead of throwing.
 */
private fun parseHexColorSafely(hex: String): ComposeColor =
    runCatching {
        ComposeColor(Color.parseColor(hex))
    }.getOrElse {
        ComposeColor.Unspecified
    }
