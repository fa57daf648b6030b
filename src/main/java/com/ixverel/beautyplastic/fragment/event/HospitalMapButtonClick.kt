/*
 * Returns a click action that reports the hospital map button with the current category's name, or
 * an empty name when no category is selected. It then navigates with the hospital map factory.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

internal fun HospitalMapButtonClick(
    viewModel: EventSurgeryComposeViewModel
) = {

    EventTracker.shared.sendClickHospitalMapButton("이벤트", viewModel.eventListForm.value.currentCategory?.name ?: "")

    viewModel.navigate(
        target = null, create = HospitalMapIntentFactory()

    )
}
