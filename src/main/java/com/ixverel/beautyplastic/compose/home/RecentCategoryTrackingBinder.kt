/*
 * Wraps the detail handler of each recent category so that a tap posts the name as a recent search
 * keyword, logs the click and then runs the previous handler.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.home.RecentCategories
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.RecommendationViewModel

internal class RecentCategoryTrackingBinder : ModelBinder<RecentCategories> {

	override fun bind(data: RecentCategories, context: Context, viewModel: ActionViewModel) {
	}

	override fun bindHandlers(data: RecentCategories, viewModel: ActionViewModel) {
		data.data.forEach { category ->
			val detailHandler = category.detailHandler
			// The previous handler is captured before reassignment so the new closure calls it,
			// not itself.
			category.detailHandler = { detail -> trackRecentCategoryClick(viewModel, category, detailHandler, detail) }

		}
	}

	/**
	 * The keyword is posted only when the view model is a RecommendationViewModel; otherwise that
	 * step is skipped. The previous handler is passed the category rather than the detail it
	 * received.
	 */
	private fun trackRecentCategoryClick(
		viewModel: ActionViewModel,
		category: RecentCategories.RecentCategory,
		handler: ((Model) -> Unit)?,
		detail: Model,
	) {
		(viewModel as? RecommendationViewModel)?.postRecentSearchKeyword(category.name)
		EventTracker.logRecentCategoryClick(category.name)
		handler?.invoke(category)
	}

}
