/*
 * Replaces the contents of selectedIds with the non-null ids of categories marked favorite, taken
 * from FavoriteCategoriesBottomSheetDialog.favoriteCategories for cacheId.
 */
package com.ixverel.beautyplastic.view.dialog

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

internal fun collectFavoriteCategoryIds(selectedIds: SnapshotStateList<String?>, cacheId: State<List<FavoriteCategory>>) {
	selectedIds.clear()
	selectedIds.addAll(FavoriteCategoriesBottomSheetDialog.favoriteCategories(cacheId).filter {
		it.isFavorite
	}.mapNotNull { it.id })
}
