/*
 * Defers opening a real-time talk's detail screen, passing the talk id, flag and title unchanged.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context

internal class GoRealTimeTalkDetailAction(
	private val context: Context,
	private val talkId: String,
	private val flag: Boolean,
	private val title: String
) : () -> Unit {
	override fun invoke() {
		RedirectHelper.goRealTimeTalkDetail(context, talkId, flag, title)
	}
}
