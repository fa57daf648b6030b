/*
 * A process-wide relay in which setStateChange pushes a Boolean to current subscribers of
 * updateVariable; a PublishSubject gives later subscribers none of the earlier values.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import rx.subjects.PublishSubject

object PrepaymentMyCouponBookStateChangeHelper {
    val updateVariable: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    fun setStateChange(isChanged: Boolean){
        updateVariable.onNext(isChanged)
    }
}
