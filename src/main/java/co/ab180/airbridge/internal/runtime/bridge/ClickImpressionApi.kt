/*
 * Declares click and impression reporting for a URL. Both calls return a Boolean and report
 * completion through optional callbacks that default to null.
 */
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess

/**
 * Tracks click and impression URLs.
 */
internal interface ClickImpressionApi {
    fun click(
        url: String,
        success: OnSuccess<Unit>? = null,
        failure: OnFailure? = null
    ): Boolean

    fun impression(
        url: String,
        success: OnSuccess<Unit>? = null,
        failure: OnFailure? = null
    ): Boolean
}
