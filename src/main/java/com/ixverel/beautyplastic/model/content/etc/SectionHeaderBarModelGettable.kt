/*
 * Describes what a section header renderer may read: title, sub and previous titles, their accent
 * colors, review text, rating and a trailing addon. Most members have defaults such as an empty
 * title or null, so an implementer overrides only what it shows. size, isBadgeOutline and
 * createTrailingDisplay have no default and must be given by every implementer. The color getters
 * are Composable and can only be called during composition.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.MoreTextGettable
import com.ixverel.beautyplastic.model.ModelGettable

import app.talk.cell.CellAddon

interface SectionHeaderBarModelGettable : ModelGettable, ImageThumbnailGettable, MoreTextGettable,
    SingleBadgeGettable {
    val titleText: String
        get() {
            return ""
        }

    /**
     * Abstract, with no default, so each implementer must supply it.
     */
    val size: SectionHeaderBar.Size
    @Composable
    fun GetTitlePointedTextColor(): Color? {
        return null
    }
    val subTitleText: String?
        get() {
            return null
        }
    val reviewCountText: String?
        get() {
            return null
        }
    val prevTitleText: String?
        get() {
            return null
        }

    @Composable
    fun GetPrevTitlePointedTextColor(): Color? {
        return null
    }

    @Composable
    fun GetSubTitlePointedTextColor(): Color? {
        return null
    }
    /**
     * The default null means no rating is shown unless an implementer overrides it.
     */
    val rating: Float?
        get() {
            return null
        }

    val isBadgeOutline: Boolean

    /**
     * The implementer decides which single addon fills the trailing slot.
     */
    fun createTrailingDisplay(): CellAddon

}
