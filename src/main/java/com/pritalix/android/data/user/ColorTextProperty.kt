/*
 * Holds a piece of text with its color string and an optional underline, and flattens it to an
 * Android Parcel. writeToParcel and Creator.createFromParcel handle the fields in the same order,
 * so any change to one must be made in the other.
 */
package com.pritalix.android.data.user

import android.os.Parcel
import android.os.Parcelable

data class ColorTextProperty(
    val text: String?,
    val textColor: String?,
    val underLine: TextUnderLine?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorTextProperty> = Creator()
    }

    class Creator : Parcelable.Creator<ColorTextProperty> {
        override fun createFromParcel(parcel: Parcel): ColorTextProperty {
            return ColorTextProperty(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TextUnderLine.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ColorTextProperty?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(textColor)
        // A 0 flag marks a missing underline. A 1 flag is followed by the TextUnderLine payload,
        // which the reader rebuilds through TextUnderLine.CREATOR.
        if (underLine == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            underLine.writeToParcel(dest, flags)
        }
    }
}
