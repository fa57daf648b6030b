/*
 * Holds the paying user's name and phone number, an editable flag and a stored callback, with
 * explicit getters and setters.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import callbacks.ValueCallback2
import com.ixverel.beautyplastic.model.Model

class PaymentUser(
    name: String?,
    phoneNumber: String?
) : Model() {

    /**
     * Defaults to true. JvmName on these properties avoids clashes with the explicit getters and
     * setters below.
     */
    @get:JvmName("isEditableValue") var isEditable: Boolean = true

    @get:JvmName("nameValue") @set:JvmName("setNameValue") var name: String? = name
    @get:JvmName("phoneNumberValue") @set:JvmName("setPhoneNumberValue") var phoneNumber: String? = phoneNumber

    private var onChangePhoneNumberListener: ValueCallback2? = null

    fun isEditable(): Boolean {
        return isEditable
    }

    fun getName(): String? {
        return name
    }

    fun getOnChangePhoneNumberListener(): ValueCallback2? {
        return onChangePhoneNumberListener
    }

    fun getPhoneNumber(): String? {
        return phoneNumber
    }

    fun setName(name: String?) {
        this.name = name
    }

    /**
     * Only stores the callback; setPhoneNumber in this class does not call it.
     */
    fun setOnChangePhoneNumberListener(onChangePhoneNumberListener: ValueCallback2?) {
        this.onChangePhoneNumberListener = onChangePhoneNumberListener
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    /**
     * Only the name and phone number count. The editable flag and the callback are ignored, so
     * users that differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentUser) return false

        if (name != other.name) return false
        if (phoneNumber != other.phoneNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentUser(name=$name, phoneNumber=$phoneNumber)"
    }
}
