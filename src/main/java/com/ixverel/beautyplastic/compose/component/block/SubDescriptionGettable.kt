/*
 * Supplies a sub-description string; implementers that don't override return empty.
 */
package com.ixverel.beautyplastic.compose.component.block

interface SubDescriptionGettable {

    fun GetSubDescription(): String = ""
}
