package com.ixverel.beautyplastic.activity.prepaymentevent

import rx.subjects.BehaviorSubject

object PrepaymentEventSubject {
    /**
     * One shared instance for the whole process, created on first access of this object.
     */
    val subject: BehaviorSubject<Unit> = BehaviorSubject.create()
}
