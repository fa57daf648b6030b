/*
 * Binds each RealTimeTalk cell by putting a RealTimeTalkDetailClickHandler in front of the talk's
 * existing detail handler, so opening a talk with unread messages reports it to the view model
 * before the earlier handler runs.
 */
package com.ixverel.beautyplastic.compose.notification

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

@StabilityInferred(parameters = 0)
class RealTimeTalkCellSideEffectBinder : DataBinder<RealTimeTalk> {
    /**
     * The overload that takes a context adds nothing; only the overload without a context installs
     * the wrapper.
     */
    override fun bind(data: RealTimeTalk, context: Context, viewModel: ActionViewModel) {
        // Intentionally empty.
    }

    override fun bind(data: RealTimeTalk, viewModel: ActionViewModel) {
        // The default binding runs first, so the handler captured below is whatever it left in
        // place.
        super.bind(data, viewModel)
        // Wrap the existing detail handler so opening a talk first reports it as read.
        val currentHandler = data.detailHandler
        // Each bind adds one more layer, so binding the same talk twice chains two handlers that
        // each send the read report.
        data.detailHandler = RealTimeTalkDetailClickHandler(
            talk = data,
            model = viewModel,
            next = currentHandler
        )
    }
}
