package com.ixverel.beautyplastic.model.content.review

import com.ixverel.beautyplastic.compose.component.block.PositionGettable

/**
 * Review getters plus position access, for square review items.
 */
interface ReviewSquareGettable : ReviewGettable, PositionGettable
