/*
 * Supplies a title for a given index, and by default it is empty for every index.
 */
package com.pritalix.com.core.ui.component.block

interface SplitTitleGettable {
    fun GetTitle(index: Int): String {
        return ""
    }
}
