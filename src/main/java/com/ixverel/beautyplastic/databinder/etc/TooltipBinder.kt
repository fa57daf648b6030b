/*
 * Gives a Tooltip a delete handler that removes the given model from the list view model, and both
 * overloads set the same handler.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.Tooltip
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class TooltipBinder: DataBinder<Tooltip> {
    override fun bind(data: Tooltip, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: Tooltip, viewModel: ActionViewModel) {
        // If the view model is not a DataListViewModel, the handler does nothing.
        data.deleteHandler = {
            (viewModel as? DataListViewModel)?.removeModel(it)
        }
    }
}
