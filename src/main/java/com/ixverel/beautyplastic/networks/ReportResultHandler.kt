/*
 * Handles the response to a content report. A successful response with a body runs onReported,
 * shows a confirmation toast, marks supported content as report-blinded and notifies
 * ReportingHelper; any other response shows the generic error toast.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class ReportResultHandler(
    private val onReported: Runnable,
    private val target: Model,
) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        // A successful status with a null body counts as a failure and gets the error toast.
        if (response.isSuccessful && response.body() != null) {
            NetworkHelper.run(onReported)
            // PrepaymentReview targets get their own confirmation text; every other model shares
            // dialog_report_ok.
            if (target is PrepaymentReview) {
                Global.appContext.showToast(Global.appContext.getString(R.string.dialog_prepayment_review_report_ok))
            } else {
                Global.appContext.showToast(Global.appContext.getString(R.string.dialog_report_ok))
            }

            // Only Review, SideEffect, Talk and Comment get isReportBlind set, and each branch
            // needs its own smart cast to reach that property. Any other model goes straight to
            // the notification.
            if (target is Review) {
                target.isReportBlind = true
            } else if (target is SideEffect) {
                target.isReportBlind = true
            } else if (target is Talk) {
                target.isReportBlind = true
            } else if (target is Comment) {
                target.isReportBlind = true
            }
            ReportingHelper.notifyReport(target)
        } else {
            Global.appContext.errorToast()
        }
    }
}
