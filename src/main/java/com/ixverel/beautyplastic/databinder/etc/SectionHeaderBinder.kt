/*
 * Gives a SectionHeader two callbacks: a detail handler that opens its scheme with its title, and
 * an update handler that passes the model to updateByModel. Both overloads set both callbacks;
 * only the context overload navigates through SchemeHandler.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionHeaderBinder : DataBinder<SectionHeader> {
    override fun bind(data: SectionHeader, context: Context, viewModel: ActionViewModel) {
        // Arguments that are not SectionHeader, or a context that is not an Activity, make the tap
        // do nothing.
        data.detailHandler = {
            (it as? SectionHeader)?.let { header ->
                (context as? Activity)?.let {
                    SchemeHandler.push(it, header.scheme, header.title)
                }
            }
        }
        // Updates are dropped silently unless the view model is a DataListViewModel.
        data.updateHandler = {
            (viewModel as? DataListViewModel)?.updateByModel(it)
        }
    }

    override fun bind(data: SectionHeader, viewModel: ActionViewModel) {
        data.detailHandler = {
            (it as? SectionHeader)?.let { header ->
                viewModel.push(header.scheme, header.title)
            }
        }
        data.updateHandler = {
            (viewModel as? DataListViewModel)?.updateByModel(it)
        }
    }
}
