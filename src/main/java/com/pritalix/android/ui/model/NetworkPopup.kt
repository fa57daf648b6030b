/*
 * A popup's title, scheme, scheme name and image, all nullable strings, made Parcelable by hand so
 * it can be passed inside a Parcel, for example through a Bundle. The writer and the CREATOR must
 * agree on field order, because a Parcel is read back in sequence.
 */
package com.pritalix.android.ui.model

import android.os.Parcel
import android.os.Parcelable

data class NetworkPopup(
    val title: String?,
    val scheme: String?,
    val schemeName: String?,
    val image: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(title)
        dest.writeString(scheme)
        dest.writeString(schemeName)
        dest.writeString(image)
    }

    companion object CREATOR : Parcelable.Creator<NetworkPopup> {
        /**
         * Reads the four strings in the order they were written (title, scheme, schemeName,
         * image). Reordering either side would put values in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = NetworkPopup(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<NetworkPopup?> = arrayOfNulls(size)
    }
}
