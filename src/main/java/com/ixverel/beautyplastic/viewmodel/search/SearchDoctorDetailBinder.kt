/*
 * Wraps each bound doctor's detail handler so that invoking it first reports the doctor's id and
 * list position to the tracker, then calls the earlier handler with the model it received.
 */
package com.ixverel.beautyplastic.viewmodel.search

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class SearchDoctorDetailBinder : ModelBinder<SearchDoctor> {
    private fun trackDoctorClick(
        viewModel: ActionViewModel,
        doctor: SearchDoctor,
        detailHandler: ((Model) -> Unit)?,
        model: Model,
    ){
        // Counts only SearchDoctor items and matches by identity, so a doctor third among the
        // doctors gives 3. The result is null if the doctor is absent or the view model is not a
        // DataListViewModel.
        val index = (viewModel as? DataListViewModel)?.items
            ?.filterIsInstance<SearchDoctor>()
            ?.indexOfFirst { it === doctor }
            ?.takeIf { it >= 0 }
            ?.plus(1)
        EventTracker.trackSearchDoctorClick(doctorId = doctor.id, index = index)
        detailHandler?.invoke(model)
    }

    override fun prepare(data: SearchDoctor, context: Context, viewModel: ActionViewModel) {

    }

    override fun bind(data: SearchDoctor, viewModel: ActionViewModel) {

        val detailHandler = data.detailHandler
        data.detailHandler = { model ->
            trackDoctorClick(viewModel, data, detailHandler, model) }
    }
}
