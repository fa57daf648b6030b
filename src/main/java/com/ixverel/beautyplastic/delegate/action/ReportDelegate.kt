/*
 * Contract for reporting: a report action plus an optional path, a reason type and reason text.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action

interface ReportDelegate {
    fun report(
        action: Action.Report,
        path: String?,
        reasonType: String,
        reasonText: String
    )
}
