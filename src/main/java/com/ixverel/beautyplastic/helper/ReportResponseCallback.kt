/*
 * Handles the reply to a content report: on success with a body it runs the runnable, shows a
 * confirmation toast, marks supported content as report-blinded and notifies ReportingHelper, and
 * otherwise it shows an error toast.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.errorToast
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import retrofit2.Response

internal class ReportResponseCallback(private val runnable: Runnable, private val model: Model) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        if (response.isSuccessful && response.body() != null) {
            NetworkHelper.run(runnable)
            Global.appContext.showToast(Global.appContext.getString(R.string.dialog_report_ok))
            // Only Review, SideEffect, Talk and Comment get the report-blind flag set here; any
            // other model is left unchanged but is still passed to notifyReport below.
            when (model) {
                is Review -> model.isReportBlind = true
                is SideEffect -> model.isReportBlind = true
                is Talk -> model.isReportBlind = true
                is Comment -> model.isReportBlind = true
                else -> Unit
            }
            ReportingHelper.notifyReport(model)
        } else {
            Global.appContext.errorToast()
        }
    }
}
