/*
 * Maps a select box's state and trailing action to its look: Status turns one of four states into
 * colour tokens and fixed dimensions, and Action picks an icon resource, consulting the Status
 * only for the dropdown. The colour getters are @Composable and so can only be called during
 * composition, while the dimension getters and getIconResId are plain functions.
 */
package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.resources2.ResourcePrimary

object SelectBox {

    /**
     * These private values are shared by every Status, so the dimension getters below return the
     * same numbers whatever the state.
     */
    private val minHeight = 48.dp
    private val horizontalPadding = 12.dp
    private val verticalPadding = 12.dp
    private val innerSpacing = 8.dp

    /**
     * ACTIVATED differs from ACTIVE in emphasis: its text uses the default content colour like
     * ACTIVE, but its placeholder, icon and border fall back to the soft tokens as for INACTIVE.
     */
    enum class Status {
        INACTIVE,
        ACTIVE,
        ACTIVATED,
        DISABLED;

        @Composable
        fun getPlaceholderColor() = when (this) {
            ACTIVE -> SemanticColorToken.Content.Neutral.default
            DISABLED -> SemanticColorToken.Content.Neutral.light
            else -> SemanticColorToken.Content.Neutral.soft
        }

        @Composable
        fun getTextColor() = when (this) {
            INACTIVE -> SemanticColorToken.Content.Neutral.soft
            ACTIVE, ACTIVATED -> SemanticColorToken.Content.Neutral.default
            DISABLED -> SemanticColorToken.Content.Neutral.light
        }

        @Composable
        fun getIconColor() = when (this) {
            INACTIVE, ACTIVATED -> SemanticColorToken.Content.Neutral.soft
            ACTIVE -> SemanticColorToken.Content.Neutral.default
            DISABLED -> SemanticColorToken.Content.Neutral.light
        }

        @Composable
        fun getBorderColor() = when (this) {
            INACTIVE, ACTIVATED, DISABLED -> SemanticColorToken.Outline.Neutral.soft
            ACTIVE -> SemanticColorToken.Outline.Neutral.default
        }

        /**
         * Only DISABLED gets a container colour token; every other status shares the Color.Transparent
         * value.
         */
        @Composable
        fun getContainerColor() = when (this) {
            DISABLED -> SemanticColorToken.Container.Neutral.bright
            else -> Color.Transparent
        }

        fun getMinHeight() = minHeight
        fun getHorizontalPadding() = horizontalPadding
        fun getVerticalPadding() = verticalPadding
        fun getInnerSpacing() = innerSpacing
    }

    enum class Action {
        DEPTH,
        DATE_PICKER,
        DROPDOWN;

        // The dropdown icon depends on whether the box is currently active.
        fun getIconResId(status: Status): Int = when (this) {
            DEPTH -> ResourcePrimary.depthIcon
            DATE_PICKER -> ResourcePrimary.datePickerIcon
            // Only ACTIVE selects the active icon; ACTIVATED, INACTIVE and DISABLED all get
            // dropdownIcon, and DEPTH and DATE_PICKER ignore the status.
            DROPDOWN -> if (status == Status.ACTIVE) {
                ResourcePrimary.dropdownActiveIcon
            } else {
                ResourcePrimary.dropdownIcon
            }
        }
    }
}
