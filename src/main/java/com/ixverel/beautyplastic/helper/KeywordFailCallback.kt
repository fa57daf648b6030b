/*
 * Failure handler for the keyword alert request that shows a fixed Korean toast saying
 * notification setup failed.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.ixverel.beautyplastic.extension.showToast
import retrofit2.Response

class KeywordFailCallback(activity: Activity) : (Response<String>) -> Unit {
    private val activity = activity
    override fun invoke(it: Response<String>) {
        activity.showToast("알림 설정에 실패하였습니다")
    }
}
