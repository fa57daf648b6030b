/*
 * Defers the create-real-time-talk redirect until invoked, so it can be passed around as a plain
 * function. The caller's result launcher is forwarded unchanged.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

internal class GoCreateRealTimeTalkAction(
	private val context: Context,
	private val launcher: ActivityResultLauncher<Intent>
) : () -> Unit {
	override fun invoke() {
		RedirectHelper.goCreateRealTimeTalk(context, launcher)
	}
}
