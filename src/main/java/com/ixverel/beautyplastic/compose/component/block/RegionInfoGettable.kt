/*
 * Supplies region text for a block, which is empty when not overridden.
 */
package com.ixverel.beautyplastic.compose.component.block

interface RegionInfoGettable {
    fun GetRegionInfo(): String = ""
}
