package com.ixverel.beautyplastic.compose.component.block

/**
 * The region a hospital or ad cell shows. Empty unless the model overrides it.
 */
interface RegionGettable {
    fun getRegion(): String = ""
}
