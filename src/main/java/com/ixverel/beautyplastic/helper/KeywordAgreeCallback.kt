/*
 * Success handler for the keyword alert agreement. It stores the keyword and an "on" alert status
 * as user attributes through BrazeSender, then shows the approval toast. The response is never
 * read.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.user_tracking.BrazeSender
import retrofit2.Response

class KeywordAgreeCallback(param: String, activity: Activity) : (Response<String>) -> Unit {
    private val keyword = param
    private val activity = activity
    override fun invoke(it: Response<String>) {
        BrazeSender.setUserAttributesCustomString("my_keyword", keyword)
        BrazeSender.setUserAttributesCustomBoolean("keyword_alert_status_server", true)
        activity.showToast(R.string.toast_alarm_approve)
    }
}
