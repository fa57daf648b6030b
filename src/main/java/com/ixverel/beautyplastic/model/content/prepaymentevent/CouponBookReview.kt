/*
 * Parcelable model for a set of prepayment coupon reviews, with two nullable flags and a list of
 * PrepaymentReview items that Gson fills from "coupon_reviews". Comparison and onBind treat a
 * PrepaymentReview as a key into that list, so an incoming review can refresh the matching stored
 * item.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper

class CouponBookReview : Model {
  val isSingleCoupon: Boolean?
  val isMine: Boolean?
  @SerializedName("coupon_reviews")
  private val wrapCouponReviews: Wrapper.WPrepaymentReviews?
  constructor() {
    isSingleCoupon = null
    isMine = null
    wrapCouponReviews = null
  }
  override fun equals(other: Any?): Boolean {
    // When compared with a PrepaymentReview, this object counts as equal if that review is in its
    // list, matched by the review's own equals.
    if (other is PrepaymentReview) {
      return wrapCouponReviews?.prepaymentReviews?.contains(other) == true
    }
    return super.equals(other)
  }
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (isSingleCoupon?.hashCode() ?: 0)
    result = 31 * result + (isMine?.hashCode() ?: 0)
    result = 31 * result + (wrapCouponReviews?.hashCode() ?: 0)
    return result
  }
  override fun onBind(model: Model?) {
    super.onBind(model)
    if (model is PrepaymentReview) {
      (wrapCouponReviews?.prepaymentReviews ?: return).find { it == model }?.onBind(model)
    }
  }
  val couponReviews: List<PrepaymentReview>?
    get() = wrapCouponReviews?.prepaymentReviews
  /**
   * Does nothing when the list is null or empty.
   */
  fun flagFirstReview() {
    couponReviews?.firstOrNull()?.isSelected = true
  }
  /**
   * Reads in the same order writeToParcel writes: base fields, the two flags, then the list. A
   * list written as null comes back empty, so the wrapper is never null after unparcelling.
   */
  constructor(parcel: Parcel) : super(parcel) {
    isSingleCoupon = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    isMine = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    wrapCouponReviews = Wrapper.WPrepaymentReviews(arrayListOf<PrepaymentReview>().apply {
      parcel.readList(this, PrepaymentReview::class.java.classLoader)
    })
  }
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeValue(isSingleCoupon)
    dest.writeValue(isMine)
    dest.writeList(wrapCouponReviews?.prepaymentReviews)
  }
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CouponBookReview> {
    override fun createFromParcel(parcel: Parcel): CouponBookReview {
      return CouponBookReview(parcel)
    }
    override fun newArray(size: Int): Array<CouponBookReview?> {
      return arrayOfNulls(size)
    }
  }
}
