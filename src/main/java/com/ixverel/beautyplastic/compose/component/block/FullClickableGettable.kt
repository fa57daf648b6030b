/*
 * Declares one boolean getter that returns false unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface FullClickableGettable {
    fun GetFullClickable(): Boolean {
        return false
    }
}
