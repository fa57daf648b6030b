/*
 * Model for a payment discount with an optional voucher and optional point info. It picks its
 * layout from the inherited type string and hands data binding to the voucher.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class DiscountBenefit(
  val discountVoucher: DiscountVoucher? = null,
  val discountPoint: PointInfo? = null
) : Model(), ModelLayoutBindable, ModelDataBindable {
  override fun getLayoutId(): Int {
    // Only the exact discount-voucher type gets the voucher layout; any other type, including
    // null, falls back to the general benefit layout.
    return if (type == "prepayment_event.payment.discount_voucher") {
      LayoutIds2.discountVoucherLayout
    } else {
      LayoutIds2.discountBenefitLayout
    }
  }

  override fun bindData(context: Context, viewModel: ActionViewModel) {
    // Point info is not bound here, and nothing is bound when there is no voucher.
    discountVoucher?.bindData(context, viewModel)
  }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DiscountBenefit) return false

    if (discountVoucher != other.discountVoucher) return false
    if (discountPoint != other.discountPoint) return false

    return true
  }
  override fun hashCode(): Int {
    var result = discountVoucher?.hashCode() ?: 0
    result = 31 * result + (discountPoint?.hashCode() ?: 0)
    return result
  }
  override fun toString(): String {
    return "DiscountBenefit(discountVoucher=$discountVoucher, discountPoint=$discountPoint)"
  }
}
