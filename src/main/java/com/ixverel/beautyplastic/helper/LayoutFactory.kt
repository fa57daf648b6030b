/*
 * Builds a LinearLayoutManager from a context, an orientation name, and the reverse-layout and
 * stack-from-end flags.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

object LayoutFactory {
    fun createLinearLayoutManager(
        context: Context?,
        orientation: String,
        reverseLayout: Boolean = false,
        stackFromEnd: Boolean = false
    ): LinearLayoutManager {
        val layoutManger = LinearLayoutManager(context)
        // Only the exact string "vertical" gives a vertical layout; any other value, including
        // "Vertical", gives a horizontal one.
        layoutManger.orientation =
            if (orientation == "vertical") LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
        layoutManger.reverseLayout = reverseLayout
        layoutManger.stackFromEnd = stackFromEnd
        return layoutManger
    }
}
