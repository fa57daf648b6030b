/*
 * Fixed vertical gaps between home screen sections, each stored as an Int height.
 */
package com.ixverel.beautyplastic.compose.home

internal enum class Spacing(val height: Int) {
    TAB_TO_HEADER(24),
    HEADER_TO_SWITCH_TAB(24),
    SWITCH_TAB_TRAILING(10),
    SWITCH_TAB_TO_BUBBLE_TAB(18),
    BUBBLE_TAB_TO_LIST(8),
    TO_EMPTY_CELL(80),
    LIST_TO_BOTTOM(80)
}
