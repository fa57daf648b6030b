/*
 * Logs a click event with the item id for each ReviewSquare in a horizontal section table, then
 * forwards the click to the handler that was there before.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ReviewSquareTrackingBinder : ModelBinder<SectionTableHorizontal> {

	override fun bind(data: SectionTableHorizontal, context: Context, viewModel: ActionViewModel) {
		// bind also wraps the handlers, so if both bind and bindHandlers run on the same data,
		// each click is logged twice.
		bindHandlers(data, viewModel)
	}

	override fun bindHandlers(data: SectionTableHorizontal, viewModel: ActionViewModel) {
		// Items of any other type keep their handlers untouched.
		data.items.filterIsInstance<ReviewSquare>().forEach { model ->
			val detailHandler = model.detailHandler
			model.detailHandler = { detail ->
				onReviewSquareClicked(model, detailHandler, detail)
			}
		}
	}

	private fun onReviewSquareClicked(model: ReviewSquare, handler: ((Model) -> Unit)?, detail: Model) {
		// The log happens before the wrapped handler runs; a null previous handler means only the
		// log occurs.
		EventTracker.logReviewSquareClick(model.id)
		handler?.invoke(detail)
	}

}
