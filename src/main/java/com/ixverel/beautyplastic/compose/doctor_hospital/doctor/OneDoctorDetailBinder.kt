/*
 * Wraps a doctor item's detail handler at bind time, so each detail click is logged before the
 * handler that was already set runs.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import android.content.Context

import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import app.core.ModelBinder

private class OneDoctorDetailBinder : ModelBinder<OneDoctor> {
    /**
     * Item clicks are ignored here.
     */
    override fun onItemClick(data: OneDoctor, context: Context, viewModel: ActionViewModel) = Unit

    override fun bind(data: OneDoctor, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // Logs the click before running the original handler
        val originHandler = data.detailHandler
        // With no earlier handler set, the click is still logged and nothing else runs.
        data.detailHandler = { model ->
            EventTracker.logDoctorClick()
            originHandler?.invoke(model)
        }
    }
}
