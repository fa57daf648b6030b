/*
 * Builds the favourite-categories sheet binding from the stored context; used as a lazy
 * initializer, so inflation waits for the first binding access.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.view.LayoutInflater
import com.ixverel.beautyplastic.databinding.DialogFavoriteCategoriesBottomSheetBinding

internal class FavoriteCategoriesBindingInflater(private val context: Context) :
    Function0<DialogFavoriteCategoriesBottomSheetBinding> {
    override fun invoke(): DialogFavoriteCategoriesBottomSheetBinding =
        DialogFavoriteCategoriesBottomSheetBinding.inflate(LayoutInflater.from(context))
}
