/*
 * Holds a selectable request text, a flag for whether it takes a written comment, and mutable
 * selection and comment state. It exposes null-safe views of these through HospitalRequestGettable
 * and can be sent through a Parcel.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.Model

data class HospitalRequest(
    val text: String?,
    val writeComment: Boolean?,
    var isSelected: Boolean? = false,
    var comment: String? = "",
) : Model(), HospitalRequestGettable {
    override fun GetTitle(): String = text.orEmpty()
    /**
     * Each of these getters maps a null field to false or "", so callers never handle null.
     */
    override val isWriteComment: Boolean get() = writeComment ?: false
    override val selectedOrFalse: Boolean get() = isSelected ?: false
    override val commentOrEmpty: String get() = comment ?: ""

    // Only text and writeComment are parcelled here; the rest is left to Model.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeValue(writeComment)
        // Model's data comes after the two fields, so the Parcel constructor must read them first.
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HospitalRequest> {
            override fun createFromParcel(parcel: Parcel): HospitalRequest {
                return HospitalRequest(parcel)
            }

            override fun newArray(size: Int): Array<HospitalRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the two fields in the order writeToParcel wrote them. isSelected and comment start as
     * false and "", and only readFromParcel can change them.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as? Boolean,
    ) {
        readFromParcel(source)
    }
}
