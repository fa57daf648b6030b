/*
 * Keeps combinedFlag equal to the logical OR of firstFlag and secondFlag, starting from false,
 * through a subscription made once when the object is first used.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.utils.ObservableValue
import rx.Observable

object FlagCombiner {
    val firstFlag: ObservableValue<Boolean> = ObservableValue(false)
    val secondFlag: ObservableValue<Boolean> = ObservableValue(false)
    /**
     * Written only by the subscription below, and only after both source flags have emitted.
     */
    val combinedFlag: ObservableValue<Boolean> = ObservableValue(false)

    init {
        // combinedFlag is true while either of the other two flags is true
        Observable.combineLatest(
            firstFlag.asObservable(),
            secondFlag.asObservable()
        ) { first: Boolean, second: Boolean -> first || second }
            .subscribe { combinedFlag.set(it) }
    }
}
