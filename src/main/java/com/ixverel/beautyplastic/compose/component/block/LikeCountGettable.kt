/*
 * Like count for implementers to override, defaulting to zero.
 */
package com.ixverel.beautyplastic.compose.component.block

interface LikeCountGettable {
    fun GetLikeCount(): Int = 0
}
