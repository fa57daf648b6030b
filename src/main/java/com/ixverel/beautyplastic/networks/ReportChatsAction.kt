/*
 * Deferred action that opens a report dialog with the "chats" argument and wires the chosen reason
 * to ReportUserReasonHandler.
 */
package com.ixverel.beautyplastic.networks

import android.content.Context
import android.text.TextUtils
import com.ixverel.beautyplastic.model.content.user.User

internal class ReportChatsAction(
    private val user: User,
    private val chatIds: List<String>?,
    private val context: Context,
    private val onReported: Runnable,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the user id is null or empty or there are no chat ids; past this check
        // chatIds is smart-cast to a non-null list.
        if (!TextUtils.isEmpty(user.id) && !chatIds.isNullOrEmpty()) {
            NetworkHelper.showReportDialog(
                context,
                "chats",
                ReportUserReasonHandler(chatIds, user, onReported)
            )
        }
    }
}
