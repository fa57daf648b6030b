/*
 * Reports a content item to the server and, on a successful reply, updates the local model and
 * broadcasts the report. invoke builds the request body, posts a "report" action to the resource
 * at path/id, and handles the response in NetworkManager's success callback. No failure or end
 * handler is passed.
 */
package com.ixverel.beautyplastic.domain.usecase.report

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager

class ReportUseCase {
    operator fun invoke(
        model: Model?,
        successHandler: (model: Model) -> Unit,
        path: String?,
        reasonType: String,
        reasonText: String
    ) {
        val dataMap = hashMapOf<String, Any>(
            "reason_type" to reasonType
        )
        // The free-text reason is sent only when reasonType equals the value_report_99 string
        // resource and the text is non-empty; every other reason type sends reason_type alone.
        if (Global.appContext.getString(R.string.value_report_99)==reasonType && reasonText.isNotEmpty()) {
            dataMap["reason"] = reasonText
        }

        // The body is built first, but nothing is sent when path, the model or its id is null or
        // empty, and no handler runs in that case.
        if (path.isNullOrEmpty() || model == null || model.id.isNullOrEmpty()) return

        with(DataRequestService.api().postResourcesTargetAction(path, model.id!!, "report", dataMap)) {
            NetworkManager.request(this, null, successHandler = { response ->
                if (response.isSuccessful && response.body()!=null) {
                    // successHandler runs before isReportBlind is set, so it sees the model's
                    // pre-report flag value.
                    successHandler(model)
                    // Only these four types get the flag; any other Model subtype is passed on
                    // unchanged.
                    when (model) {
                        is Review -> model.isReportBlind = true
                        is SideEffect -> model.isReportBlind = true
                        is Talk -> model.isReportBlind = true
                        is Comment -> model.isReportBlind = true
                    }
                    ReportingHelper.notifyReport(model)
                } else {
                    // An unsuccessful response or a null body shows only an error toast; the model
                    // is left untouched.
                    Global.appContext.errorToast()
                }

            }, failureHandler = null, endHandler = null)
        }
    }
}
