/*
 * Holds the label, icon, open flag and visibility of a toggle button, and changeState switches
 * between the closed defaults and the opened preset.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.annotation.DrawableRes

import com.ixverel.beautyplastic.R

data class MoreContentsButtonState(
    val text: String = "더보기",
    @DrawableRes
    val icon: Int = R.drawable.ic_arrow_down,
    val opened: Boolean = false,
    val visible: Boolean = true
) {
    companion object {
        private fun closedState() = MoreContentsButtonState()

        private fun openedState() = MoreContentsButtonState(
            text = "닫기",
            icon = R.drawable.ic_arrow_up,
            opened = true
        )

        /**
         * Each call builds a fresh state, and visible is always reset to true, so toggling a
         * hidden button makes it visible.
         */
        fun changeState(state: MoreContentsButtonState) =
            if (state.opened) closedState()
            else openedState()


    }
}
