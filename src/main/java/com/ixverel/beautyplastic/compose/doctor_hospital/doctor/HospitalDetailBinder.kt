/*
 * Wraps a hospital item's detail handler at bind time, so each detail click is logged before the
 * handler that was already set runs.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import android.content.Context

import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import app.core.ModelBinder

private class HospitalDetailBinder : ModelBinder<Hospital> {
    /**
     * Item clicks are ignored here.
     */
    override fun onItemClick(data: Hospital, context: Context, viewModel: ActionViewModel) = Unit

    override fun bind(data: Hospital, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // Logs the click before running the original handler
        val originHandler = data.detailHandler
        // With no earlier handler set, the click is still logged and nothing else runs.
        data.detailHandler = { model ->
            EventTracker.logHospitalClick()
            originHandler?.invoke(model)
        }
    }
}
