/*
 * Sends a report through ReportUseCase. In the use case's success callback it shows a confirmation
 * toast from the app context, then runs the action's own success handler.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.domain.usecase.report.ReportUseCase
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview

class ReportController(
    private val reportUseCase: ReportUseCase = ReportUseCase()
) : ReportDelegate {
    override fun report(
        action: Action.Report,
        path: String?,
        reasonType: String,
        reasonText: String
    ) {
        reportUseCase.invoke(
            model = action.model,
            successHandler = {
                if (it is PrepaymentReview) {
                    Global.appContext.showToast(
                        Global.appContext.getString(R.string.dialog_prepayment_review_report_ok)
                    )
                } else {
                    Global.appContext.showToast(
                        Global.appContext.getString(R.string.dialog_report_ok)
                    )
                }
                action.successHandler.invoke()
            },
            path = path,
            reasonType = reasonType,
            reasonText = reasonText
        )
    }
}
