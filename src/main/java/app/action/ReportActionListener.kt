package app.action

import app.request.DialogAction

/**
 * Sends a report on the model a [DialogAction.Report] carries, once the report dialog has a target
 * and a reason (ReportActionHandler).
 */
interface ReportActionListener {
    fun submitReport(action: DialogAction.Report, reportId: String?, reasonType: String, reasonText: String)
}
