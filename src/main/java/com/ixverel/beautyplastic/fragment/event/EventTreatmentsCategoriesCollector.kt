/*
 * Turns each category-list emission from a flow into a true value on the supplied BehaviorSubject.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.FlowCollector
import rx.subjects.BehaviorSubject

internal class EventTreatmentsCategoriesCollector(
    private val counter: BehaviorSubject<Boolean>
) : FlowCollector<List<FavoriteCategory>> {
    override suspend fun emit(value: List<FavoriteCategory>) {
        // The list's contents are ignored, so even an empty list publishes true.
        counter.onNext(true);
    }
}
