/*
 * Shared singleton success handler that sets the session's event push agreement flag and records
 * the push status as true through BrazeSender.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.user_tracking.BrazeSender
import retrofit2.Response

object PushAgreedCallback : (Response<String>) -> Unit {
    override fun invoke(it: Response<String>) {
        SessionHelper.eventPushAgreed = true
        BrazeSender.setUserAttributesCustomBoolean("push_noti_status", true)
    }
}
