/*
 * Collects the view model's sendEventTracker flow into the given subject through
 * SubjectTrueCollector, suspending for as long as collection runs.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel
import rx.subjects.BehaviorSubject

suspend fun collectSendEvents(viewModel: EventTreatmentsComposeViewModel,
    publisher: BehaviorSubject<Boolean>) {
    viewModel.sendEventTracker.collect(SubjectTrueCollector(publisher))
}
