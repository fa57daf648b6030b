/*
 * Submits a report for the action's model through ContentReporter and, when the reporter calls
 * back, shows a confirmation toast and then calls the action's successHandler. The toast text
 * depends on whether the model given to the callback is a PrepaymentReview.
 */
package app.action

import com.ixverel.beautyplastic.R

import app.request.DialogAction
import app.resources3.ResourceIds2
import app.ui.showToast
import common.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import report.ContentReporter

class ReportActionHandler(
    private val reportUseCase: ContentReporter = ContentReporter()
) : ReportActionListener {

    override fun submitReport(
        action: DialogAction.Report,
        reportId: String?,
        reasonType: String,
        reasonText: String
    ) {
        // reportId may be null and is forwarded as is, with the reason type and text, after the
        // callback argument.
        reportUseCase.reportContent(action.model, {
            showReportResult(action, it)
        }, reportId, reasonType, reasonText)
    }

    private fun showReportResult(action: DialogAction.Report, model: Any?) {
        // success
        if (model is PrepaymentReview) {
            showToast(Global.requireAppContext(), Global.requireAppContext().getString(R.string.moitalk_prepayment_report_inform_message))
        } else {
            showToast(Global.requireAppContext(), Global.requireAppContext().getString(R.string.moitalk_report_inform_message))
        }
        // successHandler runs after the toast, so the caller is notified only once the reporter
        // has called back.
        action.successHandler()
    }
}
