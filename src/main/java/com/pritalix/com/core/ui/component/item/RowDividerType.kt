/*
 * Choices for what separates rows: nothing, a dot, or a line.
 */
package com.pritalix.com.core.ui.component.item

enum class RowDividerType { NONE,DOT, LINE }
