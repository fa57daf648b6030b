/*
 * Exposes a show-or-hide flag for an exhibition as a stream that the two methods drive with true
 * or false.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.viewmodel.ViewModel

import rx.Observable
import rx.subjects.BehaviorSubject

class EventExhibitionViewModel : ViewModel() {

    /**
     * Has no starting value, so subscribers get nothing until either method is first called.
     */
    private val _showExhibition : BehaviorSubject<Boolean> by lazy { BehaviorSubject.create<Boolean>() }
    val showExhibition : Observable<Boolean> = _showExhibition.asObservable()

    fun hideExhibition() = _showExhibition.onNext(false)
    fun showExhibition() = _showExhibition.onNext(true)

}
