/*
 * Wraps a plain string so it can be supplied wherever a TitleGettable is expected.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import com.ixverel.beautyplastic.compose.component.block.TitleGettable

data class Title(
    val content: String,
) : TitleGettable{
    override fun GetTitle(): String {
        return content
    }
}
