/*
 * Labels a hierarchy category by its last entry's name, or empty text if that is null; an empty
 * list makes last() throw.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

private object HierarchyCategoryLabel : (FavoriteCategory.HierarchyCategory) -> CharSequence {
    override fun invoke(category: FavoriteCategory.HierarchyCategory): CharSequence {
        return category.categories.last()?.name ?: ""
    }
}
