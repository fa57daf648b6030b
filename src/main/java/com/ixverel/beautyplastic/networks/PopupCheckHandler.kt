/*
 * Reads the data object of the response and acts on the current activity in a fixed order. The
 * steps are a forced update dialog, then the privacy dialog when is_active is false, then a scheme
 * push, then an optional web redirect and event popup. Each of the first three returns early, so
 * later steps run only if earlier ones do not match. Any exception is swallowed.
 */
package com.ixverel.beautyplastic.networks

import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.ActivityHelper
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.UpdateHelper
import com.ixverel.beautyplastic.model.content.user.Popup
import com.ixverel.beautyplastic.utils.GsonUtil
import retrofit2.Response

internal object PopupCheckHandler : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        try {
            val body = response.body()
            if (!TextUtils.isEmpty(body)) {
                val data = JsonParser.parseString(body).asJsonObject.get("data").asJsonObject

                // need_update and is_active must both be present. If either is missing, the call
                // throws into the catch and everything after it is skipped.
                if (data.get("need_update").asBoolean) {
                    UpdateHelper.showUpdateDialog(
                        ActivityHelper.currentActivity,
                        UpdateHelper.UpdateType.FORCE, null
                    )
                    return
                }

                if (!data.get("is_active").asBoolean) {
                    DialogHelper.showProtectPrivacy(ActivityHelper.currentActivity)
                    return
                }

                var scheme: String? = null
                if (data.has("scheme")) {
                    scheme = data.get("scheme").asString
                }
                // An empty scheme counts as no scheme, so processing goes on to the redirect and
                // popup.
                if (scheme != null && scheme.isNotEmpty()) {
                    SchemeHandler.push(ActivityHelper.currentActivity, scheme)
                    return
                }

                // The redirect does not return, so the popup below can still be shown after it.
                val redirect = data.get("testing_web_url")?.asString
                if (redirect != null) {
                    Uri.parse(redirect)
                    RedirectHelper.goUserSessionWebView(ActivityHelper.currentActivity, null, redirect)
                }

                val popup = GsonUtil.getDateConvertGson().fromJson(data.get("popup"), Popup::class.java)
                popup?.let {
                    DialogHelper.showEventPopup(ActivityHelper.currentActivity, it)
                }
            }
        } catch (e: Exception) {
        }
    }
}
