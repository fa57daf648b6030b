/*
 * Creator name string for implementers, defaulting to an empty string.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ModelCreatorGettable {
    fun GetModelCreatorName(): String = ""
}
