package com.ixverel.beautyplastic.activity.prepaymentevent

import rx.subjects.a_2

object PrepaymentEventSubject {
    /**
     * One shared instance for the whole process, created on first access of this object.
     */
    val subject: a_2<Unit> = a_2.b()
}
