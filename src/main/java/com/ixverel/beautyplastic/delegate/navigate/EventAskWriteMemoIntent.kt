/*
 * Builds the intent for the event ask memo writing screen, passing the memo, the asked ID and the
 * flag for showing the uploaded popup.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.event.EventAskWriteMemoActivity
import com.ixverel.beautyplastic.model.content.event.EventAskMemo

internal class EventAskWriteMemoIntent(
    private val memo: EventAskMemo?,
    private val askedId: String?,
    private val isShowUploadedPopup: Boolean
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        return Intent(context, EventAskWriteMemoActivity::class.java).apply {
            // The memo and askedId may be null, and both are put anyway, so the receiving screen
            // sees them as missing values.
            putExtra("event_ask_memo", memo)
            putExtra("asked_id", askedId)
            putExtra("is_show_uploaded_popup", isShowUploadedPopup)
        }
    }

}
