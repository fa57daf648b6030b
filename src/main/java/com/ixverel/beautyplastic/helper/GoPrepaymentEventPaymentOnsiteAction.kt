/*
 * Captures the activity, type, position and source, so the on-site prepayment payment redirect can
 * run later as a no-argument function.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity

internal class GoPrepaymentEventPaymentOnsiteAction(
	private val activity: Activity,
	private val type: Int,
	private val position: Int,
	private val source: String
) : () -> Unit {
	override fun invoke() {
		RedirectHelper.goPrepaymentEventPaymentOnsite(activity, type, position, source)
	}
}
