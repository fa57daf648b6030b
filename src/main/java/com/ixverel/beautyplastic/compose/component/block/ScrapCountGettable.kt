/*
 * Supplies a scrap count as an Int, which is zero when not overridden.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ScrapCountGettable {
    fun GetScrapCount(): Int = 0
}
