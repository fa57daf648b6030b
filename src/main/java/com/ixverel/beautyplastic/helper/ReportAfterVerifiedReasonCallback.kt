/*
 * Turns a chosen report reason into a report request against a user, attaching the given chats,
 * and hands the reply to ReportAfterVerifiedResponseCallback along with the same runnable and
 * user.
 */
package com.ixverel.beautyplastic.helper

import android.text.TextUtils
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap

import java.util.HashMap

internal class ReportAfterVerifiedReasonCallback(private val chats: List<String>, private val user: User, private val runnable: Runnable) : (String?, String, String) -> Unit {
    override fun invoke(path: String?, reasonType: String, reasonText: String) {
        val data = HashMap<String, Any>()
        data["reason_type"] = reasonType
        // Free text is sent only when the reason type matches the value_report_99 string resource
        // and the text is non-empty; any other type sends only reason_type.
        if (Global.appContext.getString(R.string.value_report_99) == reasonType && !TextUtils.isEmpty(reasonText)) {
            data["reason"] = reasonText
        }
        // The list goes under a bracketed key, and the map is wrapped in ProxyRetrofitQueryMap,
        // whereas ReportReasonCallback passes its plain map.
        data["chats[]"] = chats

        val request = DataRequestService.api()
            .postResourcesTargetAction(path, user.id, "report", ProxyRetrofitQueryMap(data))

        NetworkManager.request(request, null, ReportAfterVerifiedResponseCallback(runnable, user), null, null)
    }
}
