package com.ixverel.beautyplastic.view.layout

import androidx.annotation.CheckResult
import com.trello.rxlifecycle.LifecycleTransformer

/**
 * Lets a layout end Rx streams when it reaches a chosen window attach or detach event.
 */
interface LayoutLifecycleProvider {

    /**
     * @param T the data type that the [LifecycleTransformer] will emit.
     * @param event
     * the event that triggers the completion of the returned [LifecycleTransformer].
     * @return [LifecycleTransformer] that completes when the specified event occurs.
     */
    @CheckResult
    fun <T> bindUntilEvent(event: LayoutEvent): LifecycleTransformer<T>
}
