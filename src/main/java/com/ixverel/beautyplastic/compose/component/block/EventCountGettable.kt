/*
 * Declares one integer getter with no default body, so every implementer must override it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface EventCountGettable {
    fun GetEventCount(): Int
}
