/*
 * Builds one Adjust event through chained calls and sends it only from release builds, first
 * attaching the signed-in user's id to the session callback parameters.
 */
package com.ixverel.beautyplastic.user_tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.utils.AppUtil

class AdJustSender constructor(eventName: String?) {
    private val adjustEvent: AdjustEvent = AdjustEvent(eventName)

    fun revenue(revenue: Double): AdJustSender {
        // The currency is always KRW, so callers pass the amount in won.
        adjustEvent.setRevenue(revenue, "KRW")
        return this
    }

    fun addParam(key: String, value: String?): AdJustSender {
        // Null values are skipped, so the event never carries a partner parameter with a null
        // value.
        if (value != null) {
            adjustEvent.addPartnerParameter(key, value)
        }
        return this
    }

    fun send() {
        BLog.d("AdjustEvent", "event :: $adjustEvent")
        if (!AppUtil.isRelease()) return // 릴리스 빌드가 아니면 전송하지 않는다

        Adjust.addSessionCallbackParameter("user_id", SessionHelper.getUid() ?: "")
        Adjust.trackEvent(adjustEvent)
    }
}
