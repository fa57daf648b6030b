package com.ixverel.beautyplastic.model.content.review

import com.ixverel.beautyplastic.compose.component.block.PositionGettable
import com.ixverel.beautyplastic.model.content.image.ImageGridItem

/**
 * Review getters plus position access, for square review items. The keyword list is ReviewGettable's
 * getKeywords().
 */
interface ReviewSquareGettable : ReviewGettable, PositionGettable {
    val certificatedReviewBadge: Boolean get() = false
    val price: Int get() = 0
    val discountPrice: Int get() = 0
    val categories: List<String> get() = emptyList()
    val primaryTags: List<String> get() = emptyList()
    val previewImages: List<ImageGridItem> get() = emptyList()
    val imageClickAction: (Int) -> Unit get() = {}
}
