/*
 * Wraps a SearchDoctor's detail click callback so that each click is first reported to
 * EventTracker and then forwarded to the handler the model already held; bind only delegates to
 * bindData.
 */
package com.ixverel.beautyplastic.activity.onedoctor

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class OneDoctorDetailHandler : ModelBinder<SearchDoctor> {

    override fun canBind(model: Model): Boolean {
        return super.canBind(model)
    }

    override fun bind(data: SearchDoctor, context: Context, viewModel: ActionViewModel) {
        bindData(data, viewModel)
    }

    override fun bindData(data: SearchDoctor, viewModel: ActionViewModel) {
        super.bindData(data, viewModel)
        data.apply {
            // The current handler is copied into a local before it is replaced; reading
            // this.detailHandler inside the new lambda would call the wrapper itself and recurse
            // endlessly.
            val detailHandler = detailHandler
            this.detailHandler = { model ->
                EventTracker.trackSearchDoctorClick()
                detailHandler?.invoke(model)
            }
        }
    }

}
