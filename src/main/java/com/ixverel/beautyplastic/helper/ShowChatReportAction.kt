/*
 * Opens the chat report dialog for a user and routes the chosen reason into
 * ReportAfterVerifiedReasonCallback with the chats and runnable.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.text.TextUtils
import com.ixverel.beautyplastic.model.content.user.User

internal class ShowChatReportAction(private val user: User, private val chats: List<String>?, private val context: Context, private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        // Nothing happens when the user id is empty or there are no chats, so the !! below cannot
        // fail.
        if (TextUtils.isEmpty(user.id).not() && chats.isNullOrEmpty().not()) {

            val callback = ReportAfterVerifiedReasonCallback(chats!!, user, runnable)
            NetworkHelper.showReportDialog(context, "chats") { path, reasonType, reasonText -> callback(path, reasonType, reasonText.orEmpty()) }
        }
    }
}
