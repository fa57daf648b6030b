/*
 * Collects the view model's eventCategories flow, suspending while collection runs, and pushes
 * true into the given subject for every emitted category list.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel
import rx.subjects.BehaviorSubject

suspend fun collectCategories(viewModel: EventTreatmentsComposeViewModel,
    publisher: BehaviorSubject<Boolean>) {
    viewModel.eventCategories.collect(EventTreatmentsCategoriesCollector(publisher))
}
