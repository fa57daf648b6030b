/*
 * Sends a report for a content model to the server and, when the reply succeeds, marks the model
 * as report-blinded and broadcasts it. reportContent builds the form fields and drops the request
 * when there is no scheme or model id. Otherwise it queues a POST whose reply goes to
 * handleReportResponse in the companion object. That method either hands the model to the caller's
 * callback and ReportingHelper or shows the default toast.
 */
package report

import com.ixverel.beautyplastic.R

import app.resources3.ResourceIds2
import app.ui.showDefaultToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import callbacks.ValueCallback2
import retrofit2.Response

class ContentReporter {

    fun reportContent(bindable: Model?, successHandler: ValueCallback2, scheme: String?, reasonType: String, reasonText: String) {
        // reason_type is always sent. The map is built before the guard below, so it is thrown
        // away when no request goes out.
        val dataTable = hashMapOf<String, Any>("reason_type" to reasonType)
        // Free-text reason is only sent for the reason type that allows it
        if (Global.requireAppContext().getString(R.string.reason_type_with_text) == reasonType && reasonText.length > 0) {
            dataTable["reason"] = reasonText
        }

        // With no scheme, no model, or a null or empty id, the call returns silently: no request,
        // no callback and no toast.
        if (scheme.isNullOrEmpty() || bindable == null || bindable.id.isNullOrEmpty()) {
            return
        }

        val call = ServerUrlConfig.apiService.postFormAction(scheme, bindable.id, "report", dataTable)
        NetworkManager.enqueueRequest(
            call,
            null,
            { response: Response<*> ->
                handleReportResponse(
                    successHandler,
                    bindable,
                    response
                )
            },
            null,
            null
        )
    }

    companion object {
        private fun handleReportResponse(
            successHandler: ValueCallback2,
            bindable: Model,
            response: Response<*>
        ) {
            // A successful status with an empty body counts as a failure and shows the toast.
            if (response.isSuccessful && response.body() != null) {
                // The callback runs before isReportBlind is set below, so it sees the model with
                // its previous flag value.
                successHandler.invoke(bindable)
                if (bindable is Review) {
                    bindable.isReportBlind = true
                } else if (bindable is SideEffect) {
                    bindable.isReportBlind = true
                } else if (bindable is Talk) {
                    bindable.isReportBlind = true
                } else if (bindable is Comment) {
                    bindable.isReportBlind = true
                }
                ReportingHelper.notifyReport(bindable)
            } else {
                Global.requireAppContext().showDefaultToast()
            }
        }
    }
}
