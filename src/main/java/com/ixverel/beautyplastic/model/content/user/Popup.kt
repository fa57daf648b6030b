/*
 * Carries three strings through an Android Parcel; writeToParcel sends them out and the private
 * constructor reads them back in the same order.
 */
package com.ixverel.beautyplastic.model.content.user

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

class Popup : Model {

    @JvmField
    var image: String

    @JvmField
    var ok: String

    @JvmField
    var no: String

    private constructor(source: Parcel) : super(source) {
        // A null string read from the parcel becomes an empty string, so these non-null fields
        // always get a value.
        image = source.readString() ?: ""
        ok = source.readString() ?: ""
        no = source.readString() ?: ""
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written before the three strings because super(source) reads the base fields first.
        super.writeToParcel(dest, flags)
        dest.writeString(image)
        dest.writeString(ok)
        dest.writeString(no)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Popup> = object : Parcelable.Creator<Popup> {
            override fun createFromParcel(parcel: Parcel): Popup {
                return Popup(parcel)
            }

            override fun newArray(size: Int): Array<Popup?> {
                return arrayOfNulls(size)
            }
        }
    }

}
