/*
 * Holds a node in a selectable category tree, with children in subCategories and two mutable
 * selection flags. It is Parcelable, so a whole tree can be passed through a Parcel. Writing and
 * reading both recurse into the children and must keep the same field order.
 */
package com.pritalix.android.review.write.model

import android.os.Parcel
import android.os.Parcelable

data class ConcernCategory(
    val id: String,
    val name: String,
    val description: String?,
    val subCategories: MutableList<ConcernCategory>,
    var isSelected: Boolean = false,
    var isTabSelected: Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and throws if id or name was
     * written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        mutableListOf<ConcernCategory>().apply {
            // The child count is written first, so the reader knows how many nested nodes to
            // rebuild; a count of 2 reads two complete subtrees.
            val count = parcel.readInt()
            repeat(count) {
                add(ConcernCategory(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(subCategories.size)
        subCategories.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isTabSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable looks up a static field named CREATOR, which this named companion provides.
     */
    companion object CREATOR : Parcelable.Creator<ConcernCategory> {
        override fun createFromParcel(parcel: Parcel): ConcernCategory {
            return ConcernCategory(parcel)
        }

        override fun newArray(size: Int): Array<ConcernCategory?> {
            return arrayOfNulls(size)
        }
    }
}
