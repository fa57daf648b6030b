/*
 * Defines a tag that holds one nullable title and can be passed through an Android Parcel as a
 * single string.
 */
package com.ixverel.beautyplastic.model.content.video

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

data class Tag(val title: String? = "") : Model(), Parcelable {

    /**
     * Reads exactly the one string that writeToParcel writes, so a null title survives the round
     * trip as null.
     */
    constructor(source: Parcel) : this(source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This must stay the only value written, because the parcel constructor reads exactly one
        // string.
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> =
            object : Parcelable.Creator<Tag> {
                override fun createFromParcel(source: Parcel): Tag {
                    return Tag(source)
                }

                override fun newArray(size: Int): Array<Tag?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
