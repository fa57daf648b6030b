/*
 * Defers entering a real-time talk, by the captured id, until the function is invoked.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context

internal class GoEnterRealTimeTalkAction(private val context: Context, private val talkId: String) : () -> Unit {
	override fun invoke() {
		RedirectHelper.goEnterRealTimeTalk(context, talkId)
	}
}
