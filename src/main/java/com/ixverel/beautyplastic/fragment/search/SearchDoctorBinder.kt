/*
 * Binds SearchDoctor rows by wrapping their detail handler in one that only forwards to the
 * earlier handler. prepare does no work, and supports defers to the ModelBinder default.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

internal class SearchDoctorBinder: ModelBinder<SearchDoctor> {
    override fun supports(model: Model): Boolean
    {
        return super.supports(model)
    }
    
    override fun prepare(
        data: SearchDoctor,
        context: Context,
        viewModel: ActionViewModel
    )
    {
    }
    
    override fun bind(
        data: SearchDoctor,
        viewModel: ActionViewModel
    )
    {
        super.bind(data, viewModel)
        // Captured before replacement so the new lambda calls the earlier handler; if there was
        // none, a tap does nothing.
        val oldHandler = data.detailHandler
        data.detailHandler = { _ ->
            oldHandler?.invoke(data)
        }
    }
}
