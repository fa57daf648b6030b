/*
 * Combines the block-related interfaces into one contract for doctor items that also expose tags
 * and a category name. It provides defaults for three inherited members: the default handler and
 * the tag consumer do nothing, and items are never skippable. An implementer that needs different
 * behaviour must override these defaults.
 */
package com.ixverel.beautyplastic.model.content.video

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.BlockGettable
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable2
import com.ixverel.beautyplastic.compose.component.block.ItemGettable
import com.ixverel.beautyplastic.compose.component.block.ProfileImageGettable
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.block.ShareableGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable

interface OneDoctorGettable : ImageThumbnailGettable, BlockGettable, ProfileImageGettable, TitleGettable2, ItemGettable, CategoryAdAction, ShareableGettable, ViewCountGettable, DateTimeGettable2, RatingGettable, CountBlock {
    fun getTags(): List<Tag>
    fun GetCategoryName(): String

    /**
     * The returned callback has an empty body, so invoking it has no effect.
     */
    override fun getDefaultHandler(): () -> Unit =
        {
        }

    /**
     * Accepts any tag and ignores it.
     */
    override fun getTagConsumer(): (Tag) -> Unit =
        { tag ->
        }

    /**
     * Always returns false unless an implementer overrides it.
     */
    override fun isSkippable(): Boolean {
        return false
    }

}
