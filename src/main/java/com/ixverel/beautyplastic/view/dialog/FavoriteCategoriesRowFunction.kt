/*
 * Wraps the dialog's createRow as a function object, so showCategories can map each chunk of up to
 * four categories to a row view.
 */
package com.ixverel.beautyplastic.view.dialog

import android.view.ViewGroup
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

internal class FavoriteCategoriesRowFunction(private val dialog: FavoriteCategoriesBottomSheetDialog) :
    Function1<List<FavoriteCategory>, ViewGroup> {
    override fun invoke(categories: List<FavoriteCategory>): ViewGroup = dialog.createRow(categories)
}
