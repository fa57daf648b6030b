/*
 * Sets a favorite handler on a category ad background that flips the favorite state through either
 * of two popular-content view models. Both overloads install the same handler, so the context is
 * unused. Any other view model makes the handler a no-op.
 */
package com.ixverel.beautyplastic.databinder.category

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularContentListSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularContentListTreatmentsViewModel

class CategoryAdBackgroundBinder: DataBinder<CategoryAdBackground> {
	override fun bind(data: CategoryAdBackground, context: Context, viewModel: ActionViewModel) {
		// The view model is captured now, and binding again replaces this handler.
		data.favoriteHandler = {
			when(viewModel) {
				is PopularContentListSurgeryViewModel -> {
					// The state is read from the handler's argument: isFavorite true sends false
					// here.
					viewModel.toggleFavoriteCategory(!it.isFavorite)
				}
				is PopularContentListTreatmentsViewModel -> {
					viewModel.toggleFavoriteCategory(!it.isFavorite)
				}
				else -> {}
			}
		}
	}

	override fun bind(data: CategoryAdBackground, viewModel: ActionViewModel) {
		data.favoriteHandler = {
			when(viewModel) {
				is PopularContentListSurgeryViewModel -> {
					viewModel.toggleFavoriteCategory(!it.isFavorite)
				}
				is PopularContentListTreatmentsViewModel -> {
					viewModel.toggleFavoriteCategory(!it.isFavorite)
				}
				else -> {}
			}
		}
	}
}
