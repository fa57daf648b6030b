/*
 * Emits true on the shared behavior subject on each call; the optional update callback it takes is
 * not called here.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import rx.subjects.BehaviorSubject

internal class RegionEventTreatmentsNotifier(
    private val subject: BehaviorSubject<Boolean>,
) {
    suspend operator fun invoke(
        @Suppress("UNUSED_PARAMETER") updateProfile: (() -> Unit)?,
    ) {
        subject.onNext(true)
    }
}
