package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.model.content.etc.ContentTag
import rx.subjects.BehaviorSubject

object PrepaymentEventSubject {
    /**
     * One shared instance for the whole process, created on first access of this object. It
     * carries the age-group tags chosen in the review filter.
     */
    val subject: BehaviorSubject<List<ContentTag>> = BehaviorSubject.create()
}
