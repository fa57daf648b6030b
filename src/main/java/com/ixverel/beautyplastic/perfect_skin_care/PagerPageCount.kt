/*
 * Gives the pager's page count as the size of the held tab list, read on each call.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem

class PagerPageCount(private val tabs: List<BubbleTabItem>) : () -> Int {
    override fun invoke() = tabs.size
}
