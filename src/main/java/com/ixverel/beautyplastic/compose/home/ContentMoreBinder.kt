/*
 * Wraps a ContentMore item's detail handler so a click first runs the handler already on it. Then,
 * only when the view model is a CategoryClusterViewModel, it reports the click with the title of
 * the section holding the clicked model. bind just delegates to wireHandler.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryClusterViewModel

/**
 * Binder for [ContentMore].
 *
 * - bind: wraps the click handler and, on category cluster screens, tracks the click with the section title
 */
class ContentMoreBinder : ModelBinder<ContentMore> {

    override fun isVisible(model: Model): Boolean {
        return super.isVisible(model)
    }

    override fun bind(data: ContentMore, context: Context, viewModel: ActionViewModel) {
        wireHandler(data, viewModel)
    }

    override fun wireHandler(data: ContentMore, viewModel: ActionViewModel) {
        super.wireHandler(data, viewModel)
        // Read after the super call and before reassignment, so the wrapper forwards to the
        // earlier handler, not itself.
        val originalHandler = data.detailHandler
        data.detailHandler = handler@{ model: Model ->
            originalHandler?.invoke(model)
            if (viewModel is CategoryClusterViewModel) {
                // If no section contains the model, nothing is tracked, though the earlier handler
                // has already run.
                val section = viewModel.findSectionContaining(model) ?: return@handler
                val sectionTitle = viewModel.getSectionTitle(section)
                EventTracker.events.trackContentMoreClick(sectionTitle)
            }
        }
    }
}
