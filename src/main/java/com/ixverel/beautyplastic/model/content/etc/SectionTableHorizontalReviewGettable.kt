/*
 * Defines what a horizontal review section exposes to the block components. It combines the
 * thumbnail, model, block-component, title and pointed-text getters, and adds getItems, which
 * returns the unwrapped list of review carousels.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.BlockComponentGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel

interface SectionTableHorizontalReviewGettable : ImageThumbnailGettable, ModelGettable, BlockComponentGettable, TitleGettable2, PointedTextGettable {
    fun getItems() : List<ReviewCarousel>

}
