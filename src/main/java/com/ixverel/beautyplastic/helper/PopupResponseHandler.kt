/*
 * Reads the data object from the body and shows at most one dialog on the current activity. A
 * forced update dialog is shown when need_update is true. Otherwise the privacy dialog is shown
 * when is_active is false. Failing both, the popup fragment is shown if a popup parses. The checks
 * run in that order, each returning early, and any parse or missing-field error is silently
 * swallowed.
 */
package com.ixverel.beautyplastic.helper

import android.text.TextUtils
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.user.Popup
import com.ixverel.beautyplastic.utils.GsonUtil
import retrofit2.Response

internal object PopupResponseHandler : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        try {
            val res = response.body()
            // An empty or null body shows nothing.
            if (!TextUtils.isEmpty(res)) {
                val obj = JsonParser().parse(res).asJsonObject.get("data").asJsonObject

                if (obj.get("need_update").asBoolean) {
                    UpdateHelper.showUpdateDialog(ActivityHelper.currentActivity, UpdateHelper.UpdateType.FORCE, null)
                    return
                }

                if (!obj.get("is_active").asBoolean) {
                    DialogHelper.showProtectPrivacy(ActivityHelper.currentActivity)
                    return
                }

                // Parsed with GsonUtil's date-converting Gson. A null result skips the popup.
                val data = GsonUtil.getDateConvertGson().fromJson(obj.get("popup"), Popup::class.java)
                data?.let {
                    DialogHelper.showPopupFragment(ActivityHelper.currentActivity, data)
                }
            }
        } catch (e: Exception) {

        }
    }
}
