/*
 * Divider styles a row group can pick from: NONE, DOT or LINE.
 */
package com.ixverel.beautyplastic.compose.component.group

enum class RowDividerType {
    NONE,
    DOT,
    LINE
}
