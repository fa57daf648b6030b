package com.ixverel.beautyplastic.helper

import android.content.Context
import android.text.TextUtils
import com.ixverel.beautyplastic.model.content.user.User

internal class ShowChatReportAction(private val user: User, private val chats: List<String>?, private val context: Context, private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        // No dialog opens without a user id and at least one chat, which also keeps chats!! below
        // non-null.
        if (TextUtils.isEmpty(user.id).not() && chats.isNullOrEmpty().not()) {

            NetworkHelper.showReportDialog(context, "chats", ReportAfterVerifiedReasonCallback(chats!!, user, runnable))
        }
    }
}
