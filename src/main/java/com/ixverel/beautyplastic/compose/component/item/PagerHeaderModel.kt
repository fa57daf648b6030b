package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ItemDescription
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.Model
import w2.o1_2

data class PagerHeaderModel(
    val title: String?,
    val pointedDescription: String?,
    val pointedDescriptionColor: o1_2? = null,
    val startIconResId: Int? = null,
    val startIconTint: o1_2? = null,
    val startIconOnClick: (() -> Unit)? = null,
    val endIconResId: Int? = null,
    val endIconTint: o1_2? = null,
    val endIconOnClick: (() -> Unit)? = null,
) : Model(), TitleGettable2, ItemDescription {

    /**
     * A null title becomes an empty string and is never returned as null.
     */
    override fun GetTitle(): String = title.orEmpty()

    override fun GetPointedText(): String = pointedDescription.orEmpty()

    /**
     * This is composable because the fallback token is read during composition, and a null color
     * gives the default pink.
     */
    @Composable
    override fun GetPointedTextColor(): o1_2 =
        pointedDescriptionColor ?: SemanticColorToken.Content.Pink.Default
}
