/*
 * Opens the invite-friends notice scheme list, with its history and empty-state texts taken from
 * app resources. The three nulls leave the optional arguments unset.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

internal class GoInviteNoticeAction(private val context: Context) : () -> Unit {
	override fun invoke() {
		// The scheme list needs an Activity; with any other context the action does nothing.
		val activity = context as? Activity ?: return
		RedirectHelper.goSchemeList(activity, "babi://invite_friends/notice", Global.appContext.getString(R.string.show_history),
			Global.appContext.getString(R.string.empty_invite_history), null, null, null,
			Global.appContext.getString(R.string.page_scheme_invite_history))
	}
}
