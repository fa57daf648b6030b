/*
 * Puts tracking around a SearchDoctor's detail click. The handler that was set before is invoked
 * with the clicked model, and afterwards trackModelView logs the click position. bind just calls
 * attachHandlers.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/** 의료진 상세 클릭 handler. */
class SearchDoctorDetailHandler : ModelBinder<SearchDoctor> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bind(data: SearchDoctor, context: Context, viewModel: ActionViewModel) {
        attachHandlers(data, viewModel)
    }

    override fun attachHandlers(data: SearchDoctor, viewModel: ActionViewModel) {
        // Calling the default first means whatever it installs is what gets captured and wrapped
        // below.
        super.attachHandlers(data, viewModel)
        val original = data.detailHandler
        data.detailHandler = { clicked ->
            handleDetailClick(original, viewModel, clicked)
        }
    }

    private fun handleDetailClick(
        original: ((Model) -> Unit)?,
        viewModel: ActionViewModel,
        clicked: Model,
    ) {
        original?.invoke(clicked)
        trackModelView(clicked, viewModel)
    }
}
