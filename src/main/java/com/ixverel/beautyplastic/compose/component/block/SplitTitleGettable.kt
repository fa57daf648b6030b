/*
 * Supplies a title part chosen by index; by default every index yields empty text.
 */
package com.ixverel.beautyplastic.compose.component.block

interface SplitTitleGettable {
    fun GetTitle(index: Int): String = ""
}
