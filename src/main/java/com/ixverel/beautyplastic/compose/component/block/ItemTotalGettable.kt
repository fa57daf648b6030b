package com.ixverel.beautyplastic.compose.component.block

/**
 * A header that shows a total next to its title, such as a ranking header's rank.
 */
interface ItemTotalGettable {
    fun GetTotal(): Int = 0
}
