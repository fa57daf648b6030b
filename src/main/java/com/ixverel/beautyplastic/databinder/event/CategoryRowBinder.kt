/*
 * Gives each bound CategoryRow an update handler that passes the updated model on to the view
 * model, but only when that view model is a DisplayAdvertisingViewModel.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.event.CategoryRow
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.etc.DisplayAdvertisingViewModel

class CategoryRowBinder : DataBinder<CategoryRow> {
    override fun bind(data: CategoryRow, context: Context, viewModel: ActionViewModel) {
        // Because of the as? cast, any other ActionViewModel makes the handler do nothing instead
        // of throwing.
        data.updateHandler = { model ->
            (viewModel as? DisplayAdvertisingViewModel)?.updateByModel(model)
        }
    }
}
