/*
 * Picks a skeleton resource and canvas height from a height in dp, using the cut-offs below 300
 * and below 500.
 */
package com.ixverel.beautyplastic.compose.component.item

import resources.Skeletons

/**
 * 高さに応じたスケルトンのリソースとキャンバスの高さ
 */
internal enum class SkeletonSize(
    val resId: Int,
    val canvasHeight: Float
) {
    SMALL(Skeletons.small, 180f),
    MEDIUM(Skeletons.medium, 360f),
    LARGE(Skeletons.large, 450f);

    companion object {
        /**
         * For example, 299 gives SMALL, 300 gives MEDIUM and 500 gives LARGE; zero or a negative
         * height gives SMALL.
         */
        fun fromHeightDp(heightDp: Int): SkeletonSize = when {
            heightDp < 300 -> SMALL
            heightDp < 500 -> MEDIUM
            else -> LARGE
        }
    }
}
