/*
 * Holds the point amounts a user may apply to a payment, the amount chosen to apply and a guide
 * text, and can bind a handler that shows that guide in a bottom popup. The applicable and usable
 * amounts are read through clamping getters, while callers set the applied amount as mutable
 * state. Only the first three fields are parceled, so the applied amount restarts at 0 after a
 * parcel round trip.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import callbacks.ValueCallback2
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.resources3.ResourceIds2

class PointInfo(
    @get:JvmName("applicableAmountValue") val applicableAmount: Int?,
    private val usableAmount: Int?,
    private val infoText: String?,
    @get:JvmName("applyDiscountPointValue") @set:JvmName("setApplyDiscountPointValue") var applyDiscountPoint: Int
) : Model(), ModelDataBindable {

    constructor() : this(null, null, null, 0)

    constructor(applyDiscountPoint: Int) : this(null, null, null, applyDiscountPoint)

    /**
     * Registers the show_point_guide handler. It reads the guide text from the PointInfo passed to
     * it, not from this instance, and falls back to a fixed Korean notice when that argument is
     * not a PointInfo or has no text. The popup centers the text and shows one bottom button
     * labelled from a string resource.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {

        this.handlers["show_point_guide"] = {

            val infoText =
                (it as? PointInfo)?.infoText ?: "행정 기관 권고에 따라 할인권 금액을 제외한\n총 상품 금액의 49%까지 사용할 수 있어요."

            BottomPopupDialog(context).apply {

                applyBuilder(
                    BottomPopupDialog.Builder(
                        title = "사용가능 포인트 안내",
                        description = infoText,
                        gravity = BottomPopupDialog.TextAreaGravity.CENTER,
                        bottomPassButton = BottomPopupDialog.Builder.ButtonProperty(context.getString(ResourceIds2.popupButtonLabel))
                    )
                ).show()
            }
        }
    }

    /**
     * Reads the three parceled fields in writeToParcel order before calling readFromParcel.
     * applyDiscountPoint is not in the parcel, so it is set to 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readValue(String::class.java.classLoader) as? String, 0
    ) {
        readFromParcel(parcel)
    }

    /**
     * Clamps at zero: null gives 0 and -500 gives 0, while 3000 stays 3000.
     */
    fun getApplicableAmount(): Int {
        return maxOf(0, applicableAmount ?: 0)
    }

    fun getApplyDiscountPoint(): Int {
        return applyDiscountPoint
    }

    /**
     * Checks the raw values, so both must be above zero. For example, applicable 3000 with usable
     * 0 is not usable.
     */
    fun isDiscountUsable(): Boolean {
        return (applicableAmount ?: 0) > 0 && (usableAmount ?: 0) > 0
    }

    fun getInfoText(): String? {
        return infoText
    }

    fun getUsableAmount(): Int {
        return maxOf(0, usableAmount ?: 0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeValue(applicableAmount)
        dest.writeValue(usableAmount)
        dest.writeValue(infoText)

        super.writeToParcel(dest, flags)
    }

    fun setApplyDiscountPoint(applyDiscountPoint: Int) {
        this.applyDiscountPoint = applyDiscountPoint
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointInfo> {
        override fun createFromParcel(parcel: Parcel): PointInfo {
            return PointInfo(parcel)
        }

        override fun newArray(size: Int): Array<PointInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Includes the mutable applyDiscountPoint, so setting it changes both equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointInfo) return false

        if (applicableAmount != other.applicableAmount) return false
        if (usableAmount != other.usableAmount) return false
        if (infoText != other.infoText) return false
        if (applyDiscountPoint != other.applyDiscountPoint) return false

        return true
    }

    override fun hashCode(): Int {
        var result = applicableAmount?.hashCode() ?: 0
        result = 31 * result + (usableAmount?.hashCode() ?: 0)
        result = 31 * result + (infoText?.hashCode() ?: 0)
        result = 31 * result + applyDiscountPoint
        return result
    }

    override fun toString(): String {
        return "PointInfo(applicableAmount=$applicableAmount, usableAmount=$usableAmount, infoText=$infoText, applyDiscountPoint=$applyDiscountPoint)"
    }

}
