/*
 * A FrameLayout that publishes its window attach and detach callbacks as LayoutEvent values. Rx
 * streams can then be cut off at a chosen event through RxLifecycle.bindUntilEvent2.
 */
package com.ixverel.beautyplastic.view.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.trello.rxlifecycle.LifecycleTransformer
import com.trello.rxlifecycle.RxLifecycle
import rx.subjects.BehaviorSubject

abstract class RxFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * BehaviorSubject replays the latest event to new subscribers. A stream bound until
     * ON_DETACHED_FROM_WINDOW after the view has already detached therefore ends at once.
     */
    private val eventSubject = BehaviorSubject.create<LayoutEvent>()

    open fun <T> bindUntilEvent2(event: LayoutEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(eventSubject, event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        eventSubject.onNext(LayoutEvent.ON_ATTACHED_TO_WINDOW)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        eventSubject.onNext(LayoutEvent.ON_DETACHED_FROM_WINDOW)
    }
}
