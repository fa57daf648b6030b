/*
 * Defines the app's service tabs with their titles and shared BehaviorSubjects that replay the
 * latest type to each new subscriber.
 */
package com.ixverel.beautyplastic.activity

import rx.subjects.BehaviorSubject

object AppServiceType {
    enum class Type(val tabTitle: String) {
        SURGERY("성형"),
        TREATMENTS("쁘띠/피부"),
        MY_REGION("내지역")
    }

    /**
     * Builds a new list on every read.
     */
    val commonServiceTypes get() =
        listOf(
            Type.SURGERY,
            Type.TREATMENTS
        )

    var currentServiceType: BehaviorSubject<Type> = BehaviorSubject.create()
    var baseServiceType: BehaviorSubject<Type> = BehaviorSubject.create()

    val favoriteCategoriesChanged: BehaviorSubject<Type> = BehaviorSubject.create()
}
