/*
 * Builds the intent for the prepayment event Q&A writing screen. It passes the event ID, the Q&A
 * ID and the preset category, title and question as extras. Every value is nullable, and each one
 * is put even when it is null, so the receiving screen must treat any of these extras as possibly
 * missing.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventQnaWriteActivity

internal class PrepaymentEventQnaWriteIntent(
    private val eventId: String?,
    private val qnaId: String?,
    private val presetCategory: String?,
    private val presetTitle: String?,
    private val presetQuestion: String?
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        return Intent(context, PrepaymentEventQnaWriteActivity::class.java).apply {
            putExtra("prepayment_event_id", eventId)
            putExtra("prepayment_event_qna_id", qnaId)
            putExtra("preset_category", presetCategory)
            putExtra("preset_title", presetTitle)
            putExtra("preset_question", presetQuestion)
        }
    }

}
