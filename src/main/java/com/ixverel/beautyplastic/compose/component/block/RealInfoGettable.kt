/*
 * Supplies a real-info count, which is zero unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface RealInfoGettable {
    fun GetRealInfoCount(): Int = 0
}
