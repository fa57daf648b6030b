package com.ixverel.beautyplastic.compose.component.item.ui

import w2.o1_2

/**
 * Without an explicit id, every TextMenu reports "None" from getID().
 */
data class TextMenu(
    val text: String = "",
    val color: o1_2? = null,
    private val id: String = "None",
) : IconItemBase() {
    override fun getID(): String = id
}
