/*
 * Defers entering a hospital's real-time talk until invoked, using the hospital and talk ids
 * captured at construction.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context

internal class GoEnterHospitalRealTimeTalkAction(
	private val context: Context,
	private val hospitalId: String,
	private val talkId: String
) : () -> Unit {
	override fun invoke() {
		RedirectHelper.goEnterHospitalRealTimeTalk(context, hospitalId, talkId)
	}
}
