/*
 * Renders six CategoriesButtonUnitComponent variants for previewing, built from the title,
 * description and text color passed to the constructor, each with a click action that does
 * nothing. The first three share description, image and color and vary the margins and enabled
 * state. The rest drop description and color and vary the margins or the image source.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.R

internal class CategoriesButtonPreviewContent(
    private val title: String,
    private val description: String,
    private val color: Color
) : @Composable (
    Composer, Int
) -> Unit {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        CategoriesButtonUnitComponent(
            imageUrl = "https://images.pritalix.com/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            titleText = title,
            descriptionText = description,
            onClickAction = {},
            withMargins = true,
            withImage = true,
            colorText = color
        )
        // Same as the previous call except that margins are turned off, so the effect of
        // withMargins can be compared directly.
        CategoriesButtonUnitComponent(
            imageUrl = "https://images.pritalix.com/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            titleText = title,
            descriptionText = description,
            withImage = true,
            withMargins = false,
            onClickAction = {},
            colorText = color
        )
        // Repeats the variant without margins with enabled set to false, to show the disabled
        // look.
        CategoriesButtonUnitComponent(
            imageUrl = "https://images.pritalix.com/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            titleText = title,
            descriptionText = description,
            withImage = true,
            withMargins = false,
            colorText = color,
            enabled = false,
            onClickAction = {}
        )
        // Title-only variants leave description, the image flag and color at the component's
        // default values; this one keeps margins, and the next removes them.
        CategoriesButtonUnitComponent(
            imageUrl = "https://images.pritalix.com/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            titleText = title,
            withMargins = true,
            onClickAction ={}
        )
        CategoriesButtonUnitComponent(
            imageUrl = "https://images.pritalix.com/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg",
            titleText = title,
            withMargins = false,
            onClickAction ={}
        )
        // Supplies a local drawable through imageCover, the only variant that sets it.
        CategoriesButtonUnitComponent(
            imageUrl = "",
            titleText = title,
            withMargins = false,
            onClickAction = {},
            imageCover = R.drawable.img_category_ps_changefav
        )
    }
}
