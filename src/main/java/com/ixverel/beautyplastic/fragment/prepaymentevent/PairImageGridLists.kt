/*
 * Puts two image grid lists into a Pair. It is marked suspend but never suspends.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import com.ixverel.beautyplastic.model.content.image.ImageGridItem

suspend fun pairImageGridLists(
    first: List<ImageGridItem>,
    second: List<ImageGridItem>
): Pair<List<ImageGridItem>, List<ImageGridItem>> = first to second
