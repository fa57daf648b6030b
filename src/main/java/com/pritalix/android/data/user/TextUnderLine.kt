/*
 * Describes an underline, with an optional height and an optional color with alpha, and writes it
 * to a Parcel field by field. Each nullable field is written as an int presence flag, 0 for absent
 * and 1 for present, followed by its value when present. createFromParcel reads the flags and
 * values back in the same order. The nested TextUnderLineColor is handled by its own CREATOR.
 */
package com.pritalix.android.data.user

import android.os.Parcel
import android.os.Parcelable

data class TextUnderLine(
    val lineHeight: Int?,
    val lineColor: TextUnderLineColor?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextUnderLine> = Creator()
    }

    class Creator : Parcelable.Creator<TextUnderLine> {
        override fun createFromParcel(parcel: Parcel): TextUnderLine {
            return TextUnderLine(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else TextUnderLineColor.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TextUnderLine?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both fields are non-null. Reading uses readString()!!, so a null string in the parcel throws
     * instead of producing a color.
     */
    data class TextUnderLineColor(
        val color: String,
        val alpha: Int,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextUnderLineColor> = Creator()
        }

        class Creator : Parcelable.Creator<TextUnderLineColor> {
            override fun createFromParcel(parcel: Parcel): TextUnderLineColor {
                return TextUnderLineColor(
                    parcel.readString()!!,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<TextUnderLineColor?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(color)
            dest.writeInt(alpha)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, lineHeight 3 with no color writes 1, 3, 0. A fully empty underline writes
        // just 0, 0.
        if (lineHeight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lineHeight)
        }
        if (lineColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lineColor.writeToParcel(dest, flags)
        }
    }
}
