/*
 * Makes tapping a treatment option open the option's scheme through SchemeHandler and then send a
 * click event. The event sent depends on the view model that hosts the option. Both bind overloads
 * install the same handler, and the Context given to the first is not used. The handler is only
 * stored on the data object and runs when detailHandler is later invoked.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalDetailHomeViewModel

class TreatmentOptionBinder : DataBinder<TreatmentOption> {
    override fun bind(data: TreatmentOption, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            SchemeHandler.push(scheme = it.scheme)

            if (viewModel is EventDetailViewModel) {
                // Event detail and hospital home screens send different click events. Any other
                // view model still opens the scheme but sends no event.
                EventTracker.shared.sendClickEventTreatmentOption()
            } else if (viewModel is HospitalDetailHomeViewModel) {
                EventTracker.shared.sendClickHospitalTreatmentOption()
            }
        }
    }

    override fun bind(data: TreatmentOption, viewModel: ActionViewModel) {
        data.detailHandler = {
            SchemeHandler.push(scheme = it.scheme)

            if (viewModel is EventDetailViewModel) {
                EventTracker.shared.sendClickEventTreatmentOption()
            } else if (viewModel is HospitalDetailHomeViewModel) {
                EventTracker.shared.sendClickHospitalTreatmentOption()
            }
        }
    }
}
