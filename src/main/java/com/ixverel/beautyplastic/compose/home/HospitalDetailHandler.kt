/*
 * Wraps a Hospital's detail click handler so the earlier handler runs first with the clicked
 * model, then trackModelView reports the click. bind only repeats attachHandlers.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/** 병원 상세 클릭 handler. */
class HospitalDetailHandler : ModelBinder<Hospital> {

    override fun accepts(model: Model): Boolean = super.accepts(model)

    override fun bind(data: Hospital, context: Context, viewModel: ActionViewModel) {
        attachHandlers(data, viewModel)
    }

    override fun attachHandlers(data: Hospital, viewModel: ActionViewModel) {
        // The binder default runs before the current handler is read, so anything it sets is kept
        // inside the wrapper.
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
