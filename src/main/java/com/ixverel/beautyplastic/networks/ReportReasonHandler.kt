/*
 * Turns the reason chosen in a report dialog into a report request posted against the model's id.
 * The response is routed to ReportResultHandler.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model

internal class ReportReasonHandler(
    private val model: Model,
    private val onReported: Runnable,
) : (String?, String, String) -> Unit {
    override fun invoke(resourceType: String?, reasonType: String, reasonText: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["reason_type"] = reasonType

        // The free text is added only for the R.string.value_report_99 reason type, and only when
        // it is non-empty.
        if (Global.appContext.getString(R.string.value_report_99) == reasonType && reasonText.isNotEmpty()) {
            map["reason"] = reasonText
        }

        val call = DataRequestService.api().postResourcesTargetAction(resourceType, model.id, "report", map)
        NetworkManager.request(call, null, ReportResultHandler(onReported, model), null, null)
    }
}
