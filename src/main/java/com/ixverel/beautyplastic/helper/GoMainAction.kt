/*
 * Sends the user to the base service type picker while no type is chosen, and otherwise to the
 * main screen's first-launch path.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context

import com.ixverel.beautyplastic.activity.AppServiceType

internal class GoMainAction(private val context: Context) : () -> Unit {
	override fun invoke() {
		if (AppServiceType.baseServiceType.value == null)
			RedirectHelper.goBaseServiceTypeSelect(context, true)
		else
			RedirectHelper.goMainAtFirst(context)
	}
}
