/*
 * Holds one payment gateway and method choice, filled in by Gson and passed between Android
 * components as a Parcelable. Display getters turn null fields into empty strings, while the
 * OrNull getters return the raw values. The checked state is either set explicitly or, while
 * unset, derived from the previously used gateway kept in preferences.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.PreferencesHelper

class PaymentPG(
    @SerializedName("payment_pg")
    val paymentPG: String?,
    val paymentMethod: String?,
    val name: String?,
    val image: String?,
    private var _isChecked: Boolean?
) : Model(), PaymentPGGettable {

    /**
     * Reads the five fields in the same order writeToParcel writes them, and only then hands the
     * parcel to readFromParcel, because the base class state is written after these fields.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
        readFromParcel(source)
    }


    override fun GetImage(): String {
        return image ?: ""
    }

    override fun getDisplayName(): String {
        return name ?: ""
    }

    override fun getPaymentPGCode(): String {
        return paymentPG ?: ""
    }

    override fun getPaymentMethodName(): String {
        return paymentMethod ?: ""
    }

    /**
     * Passes the raw _isChecked, so a copy of an unset option stays unset and still defers to
     * preferences.
     */
    fun copy(
        paymentPG: String? = this.paymentPG,
        paymentMethod: String? = this.paymentMethod,
        name: String? = this.name,
        image: String? = this.image,
        isChecked: Boolean? = this._isChecked
    ): PaymentPG {
        return PaymentPG(paymentPG, paymentMethod, name, image, isChecked)
    }

    fun getImageOrNull(): String? {
        return image
    }

    fun getNameOrNull(): String? {
        return name
    }

    fun getPaymentMethodOrNull(): String? {
        return paymentMethod
    }

    fun getPaymentPGOrNull(): String? {
        return paymentPG
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentPG)
        dest.writeString(paymentMethod)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeValue(_isChecked)
        super.writeToParcel(dest, flags)
    }

    /**
     * An explicit value wins. Otherwise the result is true only when the stored previous choice
     * equals the code, a pipe and the method name: for example, pg and card give pg|card. A null
     * part appears as the text null in that key.
     */
    override fun isChecked(): Boolean {

        if (_isChecked != null) {
            return _isChecked!!
        }

        return PreferencesHelper.getPrevUsedPaymentPg() == paymentPG + '|' + paymentMethod
    }

    fun getChecked(): Boolean? {
        return _isChecked
    }

    fun setChecked(checked: Boolean?) {
        _isChecked = checked
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The raw checked value is compared too, so setChecked changes both equals and hashCode. An
     * unset option never equals one set to false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentPG) return false

        if (paymentPG != other.paymentPG) return false
        if (paymentMethod != other.paymentMethod) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (_isChecked != other._isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentPG?.hashCode() ?: 0
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (_isChecked?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentPG(paymentPG=$paymentPG, paymentMethod=$paymentMethod, name=$name, image=$image, isChecked=$_isChecked)"
    }

    companion object CREATOR : Parcelable.Creator<PaymentPG> {
        override fun createFromParcel(parcel: Parcel): PaymentPG {
            return PaymentPG(parcel)
        }

        override fun newArray(size: Int): Array<PaymentPG?> {
            return arrayOfNulls(size)
        }
    }
}
