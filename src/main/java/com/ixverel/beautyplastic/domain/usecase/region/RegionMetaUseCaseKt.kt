/*
 * Flattens a sequence of categories into each category followed by its direct sub categories, one
 * level only. For A with subs B and C, it yields A, B, C.
 */
@file:JvmName("RegionMetaUseCaseKt")

package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

fun Sequence<FavoriteCategory>.flatMapCategories(): Sequence<FavoriteCategory> {
    return flatMapIterable { item ->
        mutableListOf<FavoriteCategory>().apply {
            add(item)
            item.subCategories?.let { subCategories ->
                addAll(subCategories)
            }
        }
    }
}
