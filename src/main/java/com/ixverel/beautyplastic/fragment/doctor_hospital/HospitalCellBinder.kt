/*
 * Wires the click callbacks of a Hospital list cell to an ActionViewModel. A detail tap records an
 * ad click when the item is flagged as an ad, pushes the hospital's scheme and then requests
 * recommendations. Like and map taps are handed to the view model.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.navigate

class HospitalCellBinder : DataBinder<Hospital> {
    override fun bind(data: Hospital, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: Hospital, viewModel: ActionViewModel) {
        data.isLiked = data.isLiked
        // The handler receives an untyped item and acts only when it is a Hospital, so any other
        // value is silently ignored.
        data.detailHandler = {
            (it as? Hospital)?.run { 
                // AD 타입은 클릭 이벤트를 전송해 준다
                if (isAd == true) {
                    EventTracker.shared.sendClickHospitalAd(id)
                }
                viewModel.push(scheme) 
            
                // Recommendation Event 를 요청해 준다
                viewModel.requestRecommendation(this, viewModel, null, false)
            }
        }
        data.likeHandler = {
            viewModel.likeAfterVerified(it)
        }
        // The address passed in goes unchanged to NavHelper.goActionView inside
        // viewModel.navigate.
        data.launchMapViewHandler = { address ->
            viewModel.navigate { NavHelper.goActionView(address) }
        }
    }
}
