/*
 * Supplies a view count that stays zero unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ViewCountGettable {
     fun GetViewCount() : Int{
        return 0
    }
}
