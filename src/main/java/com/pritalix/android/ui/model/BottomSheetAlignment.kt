/*
 * Maps one alignment choice onto Compose's box, horizontal and text alignments so a sheet's layout
 * and text stay consistent; each exhaustive `when` means a new constant needs a branch in all
 * three methods.
 */
package com.pritalix.android.ui.model

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment

enum class BottomSheetAlignment {
    START,
    CENTER;

    fun toBoxContentAlignment(): Alignment {
        return when (this) {
            START -> Alignment.CenterStart
            CENTER -> Alignment.Center
        }
    }

    fun toHorizontalAlignment(): Alignment.Horizontal {
        return when (this) {
            START -> Alignment.Start
            CENTER -> Alignment.CenterHorizontally
        }
    }

    fun toTextAlign(): TextAlign {
        return when (this) {
            START -> TextAlign.Start
            CENTER -> TextAlign.Center
        }
    }
}
