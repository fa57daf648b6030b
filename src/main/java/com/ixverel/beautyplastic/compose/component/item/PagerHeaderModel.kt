/*
 * Holds the data for a pager header: a title, a highlighted description with an optional colour,
 * and optional start and end icons with tints and click handlers. As a Model it also serves
 * TitleGettable2 and ItemDescription, where null text becomes an empty string and a missing colour
 * falls back to the theme's default pink content colour.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ItemDescription
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.Model
import androidx.compose.ui.graphics.Color

data class PagerHeaderModel(
    val title: String?,
    val pointedDescription: String?,
    val pointedDescriptionColor: Color? = null,
    val startIconResId: Int? = null,
    val startIconTint: Color? = null,
    val startIconOnClick: (() -> Unit)? = null,
    val endIconResId: Int? = null,
    val endIconTint: Color? = null,
    val endIconOnClick: (() -> Unit)? = null,
) : Model(), TitleGettable2, ItemDescription {

    override fun GetTitle(): String = title.orEmpty()

    override fun GetPointedText(): String = pointedDescription.orEmpty()

    @Composable
    override fun GetPointedTextColor(): Color =
        pointedDescriptionColor ?: SemanticColorToken.Content.Pink.default
}
