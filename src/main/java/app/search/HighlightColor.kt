/*
 * Converts the search-highlight colour into a hex string for HTML font tags. The colour is
 * resolved once, lazily, from the app context.
 */
package app.search

import com.ixverel.beautyplastic.R

import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import com.ixverel.beautyplastic.Global

object HighlightColor {
    private val color by lazy { ContextCompat.getColor(Global.requireAppContext(), R.color.search_highlight) }

    // "#RRGGBB" form of the highlight color, alpha dropped
    val colorHex: String
        get() {
            // For the opaque colour 0xFF3366CC this gives "ff3366cc", and removing the first two
            // characters leaves "#3366cc".
            val colorHex = Integer.toHexString(color)
            return "#" + colorHex.substring(2)
        }
}
