/*
 * Builds the intent that opens the event ask memo detail screen, passing the whole memo object
 * under the "event_ask_memo" extra for that screen to read.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.event.EventAskMemoDetailActivity
import com.ixverel.beautyplastic.model.content.event.EventAskMemo

internal class EventAskMemoDetailIntent(
    private val memo: EventAskMemo
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        return Intent(context, EventAskMemoDetailActivity::class.java).apply {
            putExtra("event_ask_memo", memo)
        }
    }

}
