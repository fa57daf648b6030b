package app.colors

import android.graphics.Color

/**
 * Fixed colours that code reads as plain ints, outside the theme's colour resources.
 */
object ColorPalette {
    /** Mid grey, the pressed-state text colour of the filter buttons (FilterButtonTextHelper). */
    val RGB_GRAY: Int = Color.rgb(0x99, 0x99, 0x99)
}
