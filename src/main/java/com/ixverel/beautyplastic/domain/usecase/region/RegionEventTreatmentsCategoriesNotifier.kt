/*
 * Pushes true into the shared behavior subject on every call; the category list it receives has no
 * effect on what is emitted.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

import rx.subjects.BehaviorSubject

internal class RegionEventTreatmentsCategoriesNotifier(
    private val subject: BehaviorSubject<Boolean>,
) {
    suspend operator fun invoke(
        @Suppress("UNUSED_PARAMETER") categories: List<FavoriteCategory>,
    ) {
        subject.onNext(true)
    }
}
