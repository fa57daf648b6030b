/*
 * Holds the state of the review list's image-only toggle: the checked flag and a change callback.
 * It draws itself with ReviewImageFilterComponent and tags itself with a fixed type string.
 * Because checked is a val, showing a new value takes a new instance.
 */
package com.ixverel.beautyplastic.model.content.filter

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ImageFilterState
import com.ixverel.beautyplastic.compose.etc.ReviewImageFilterComponent
import com.ixverel.beautyplastic.compose.list.ComposeListMarker
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import fw.ValueCallback2

data class ImageOnlyReviewFilter(
    override val checked: Boolean = false,
    override val onCheckedChange: ValueCallback2<Boolean> = { }
) : Model(),
    ModelComposable,
    ImageFilterState,
    ComposeListMarker {

    init {
        type = "review.image.filter"
    }

    @Composable
    override fun composeContent() {
        ReviewImageFilterComponent(this)
    }
}
