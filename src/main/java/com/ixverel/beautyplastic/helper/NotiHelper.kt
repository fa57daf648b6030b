/*
 * Keeps notiVariable true whenever any of the real-time talk, message or activity flags is true.
 * The value is recomputed each time one of those three emits.
 */
package com.ixverel.beautyplastic.helper

import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.utils.Variable
import kotlin.jvm.JvmField
import rx.Observable

@StabilityInferred(parameters = 0)
object NotiHelper {
    @JvmField
    var notiVariable = Variable(false)
    @JvmField
    var messageNotiVariable = Variable(false)
    @JvmField
    var activityNotiVariable = Variable(false)
    var realTimeTalkNotiVariable = Variable(false)

    init {
        val unreadObservable = realTimeTalkNotiVariable.asObservable()
        val message = messageNotiVariable.asObservable()
        val activity = activityNotiVariable.asObservable()

        // The subscription is made once, when the object initializes; assigning a new Variable to
        // one of these fields later is not picked up.
        Observable
            .combineLatest(unreadObservable, message, activity) { unread, new, active ->
                return@combineLatest unread || new || active
            }
            .subscribe { notiVariable.set(it) }
    }
}
