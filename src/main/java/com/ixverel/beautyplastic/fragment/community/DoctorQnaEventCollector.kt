package com.ixverel.beautyplastic.fragment.community

import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaComposeViewModel

import kotlinx.coroutines.flow.lastOrNull

// Runs the last tracking action emitted by the view model, if any.
suspend fun collectDoctorQnaEvents(model: DoctorQnaComposeViewModel) {
    // lastOrNull suspends until the flow completes, so the action runs only after that.
    model.sendEventTracker
        .lastOrNull()
        ?.invoke()
}
