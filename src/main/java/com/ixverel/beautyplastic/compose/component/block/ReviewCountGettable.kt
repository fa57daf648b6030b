/*
 * Requires each implementer to give a review count, since no default is provided.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ReviewCountGettable {
    fun GetReviewCount() : Int
}
