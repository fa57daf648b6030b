/*
 * Each call emits true on the shared BehaviorSubject after categories arrive.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import rx.subjects.BehaviorSubject

internal class CategoriesLoadedNotifier(private val subject: BehaviorSubject<Boolean>) {
    suspend operator fun invoke(categories: List<FavoriteCategory>) {
        // The subject keeps this true as its current value, so subscribers that arrive later still
        // see that loading happened.
        subject.onNext(true)
    }
}
