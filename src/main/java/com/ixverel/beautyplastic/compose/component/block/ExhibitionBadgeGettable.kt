/*
 * Declares a badge getter that returns null unless overridden, along with the data class it
 * returns, which holds three strings.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ExhibitionBadgeGettable {
    fun GetExhibitionBadgeData(): ExhibitionBadgeData? {
        return null
    }
    data class ExhibitionBadgeData(val text: String, val textColor: String, val badgeColor: String)
}
