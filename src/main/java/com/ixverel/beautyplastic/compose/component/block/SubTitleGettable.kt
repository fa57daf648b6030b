/*
 * Supplies a subtitle string; implementers that don't override return empty.
 */
package com.ixverel.beautyplastic.compose.component.block

interface SubTitleGettable {

    fun GetSubTitle(): String = ""
}
