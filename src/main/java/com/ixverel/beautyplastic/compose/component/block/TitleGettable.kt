/*
 * Supplies a title string that stays empty unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface TitleGettable {
     fun GetTitle() : String{
        return ""
    }
}
