/*
 * Turns a chosen report reason into a report request on the given model's id and passes the reply
 * to ReportResponseCallback with the same runnable and model.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

import java.util.HashMap

internal class ReportReasonCallback(private val model: Model, private val runnable: Runnable) : (String?, String, String) -> Unit {
    override fun invoke(path: String?, reasonType: String, reasonText: String) {
        val data: HashMap<String, Any> = HashMap<String, Any>().apply {
            put("reason_type", reasonType)

            // Free text is attached only for the value_report_99 reason type and only when it is
            // non-empty; for example, another type with text sends only reason_type.
            if (Global.appContext.getString(R.string.value_report_99) == reasonType && reasonText.isNotEmpty()) {
                put("reason", reasonText)
            }
        }

        val request = DataRequestService.api().postResourcesTargetAction(path, model.id, "report", data)
        NetworkManager.request(request, null, ReportResponseCallback(runnable, model), null, null)
    }
}
