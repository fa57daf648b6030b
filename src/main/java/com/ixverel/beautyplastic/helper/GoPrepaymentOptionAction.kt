/*
 * Packs a prepayment event, its payment options, the preselected option and voucher data into an
 * intent, then starts PrepaymentOptionActivity for a result. The calling activity gets the outcome
 * in onActivityResult under REQUEST_CODE_PREPAYMENT_OPTION.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Intent

import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentOptionActivity
import com.ixverel.beautyplastic.activity.prepaymentevent.REQUEST_CODE_PREPAYMENT_OPTION
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent

import java.util.ArrayList

internal class GoPrepaymentOptionAction(
	private val activity: Activity,
	private val event: PrepaymentEvent,
	private val paymentOptions: ArrayList<PaymentOption>,
	private val startOption: PaymentOption,
	private val hasMultiCouponOption: Boolean,
	private val discountVouchers: List<DiscountVoucher>?,
	private val fromQuickLink: Boolean
) : () -> Unit {
	override fun invoke() {
		val intent = Intent(activity, PrepaymentOptionActivity::class.java)
		intent.putExtra("extra_prepayment_event", event)
		// This call needs an ArrayList of Parcelable, so PaymentOption must be Parcelable.
		intent.putParcelableArrayListExtra("extra_payment_option_list", paymentOptions)
		intent.putExtra("extra_start_payment_option", startOption)
		intent.putExtra("extra_has_multi_coupon_option", hasMultiCouponOption)
		// A null voucher list stays null, so the receiver reads null rather than an empty list.
		intent.putParcelableArrayListExtra("extra_discount_voucher", discountVouchers?.toArrayList())
		intent.putExtra("from_quick_link", fromQuickLink)
		// Uses the activity-based result API, so the result goes to this activity and not to a
		// fragment or a launcher.
		activity.startActivityForResult(intent, REQUEST_CODE_PREPAYMENT_OPTION)
	}
}
