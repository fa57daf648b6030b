/*
 * Supplies a text info string; implementers that don't override return empty.
 */
package com.ixverel.beautyplastic.compose.component.block

interface TextInfoGettable {

    fun GetTextInfo(): String = ""
}
