/*
 * Sends a user report carrying the chosen reason and the ids of the reported chats, posted against
 * the user's id. The response is routed to ReportedUserHandler.
 */
package com.ixverel.beautyplastic.networks

import android.text.TextUtils
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap

internal class ReportUserReasonHandler(
    private val chatIds: List<String>,
    private val user: User,
    private val onReported: Runnable,
) : (String?, String, String) -> Unit {
    override fun invoke(resourceType: String?, reasonType: String, reasonText: String) {

        val map = HashMap<String, Any>()
        map["reason_type"] = reasonType

        // Free text is sent only for the R.string.value_report_99 reason type, and only when it is
        // not empty.
        if (Global.appContext.getString(R.string.value_report_99) == reasonType && !TextUtils.isEmpty(reasonText)) {
            map["reason"] = reasonText
        }

        // The whole list is stored under the single "chats[]" key; how it is encoded into the
        // request is left to ProxyRetrofitQueryMap.
        map["chats[]"] = chatIds

        val call = DataRequestService.api().postResourcesTargetAction(
            resourceType,
            user.id,
            "report",
            ProxyRetrofitQueryMap(map)
        )

        NetworkManager.request(call, null, ReportedUserHandler(onReported, user), null, null)
    }
}
