/*
 * Menu entry holding a label and an optional colour, identified by id, which defaults to "None".
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.graphics.Color

data class TextMenu(
    val text: String = "",
    val color: Color? = null,
    override val id: String = "None",
) : IconItemBase() {
    fun getID(): String = id
}
