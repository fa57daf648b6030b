/*
 * Maps the opinion text to its character count and a display color, which TextCountUpdater then
 * writes to the counter label.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

object TextCountColorMapper : (CharSequence) -> Pair<Int, Int> {
    override fun invoke(s: CharSequence): Pair<Int, Int> {
        val length = s.length
        // Lengths 1 to 9 map to warning_red, while 0 and 10 or more map to grey_500. For example,
        // 5 gives red, and both 0 and 12 give grey.
        val color = when (length) {
            in 1..9 -> ContextCompat.getColor(
                Global.appContext,
                R.color.warning_red
            )
            else -> ContextCompat.getColor(
                Global.appContext,
                R.color.grey_500
            )
        }
        return length to color
    }
}
