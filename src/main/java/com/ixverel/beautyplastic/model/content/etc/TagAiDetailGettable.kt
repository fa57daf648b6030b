/*
 * Gives a titled model a checked state, which defaults to false, and a way to set it.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface TagAiDetailGettable : ModelGettable, TitleGettable2 {
    val isChecked: Boolean
        get() = false

    fun updateSelected(isSelected: Boolean)
}
