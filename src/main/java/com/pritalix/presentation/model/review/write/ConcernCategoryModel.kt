/*
 * Concern category tree node with selection flags, made Parcelable by hand; writeToParcel and the
 * Parcel constructor must keep one field order, with children nested recursively inline.
 */
package com.pritalix.presentation.model.review.write

import android.os.Parcel
import android.os.Parcelable
import common.ContentItem

data class ConcernCategoryModel(
    val id: String,
    val name: String,
    val description: String?,
    val subCategories: List<ConcernCategoryModel>,
    val isSelected: Boolean,
    val isTabSelected: Boolean,
    val hasSurgeryRe: Boolean
): ContentItem, Parcelable {
    /**
     * id and name are asserted non-null, so a null in those slots throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        mutableListOf<ConcernCategoryModel>().apply {
            val count = parcel.readInt()
            repeat(count) {
                add(CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        // The size goes first so the reader knows how many nested records follow; an empty list
        // writes only 0.
        parcel.writeInt(subCategories.size)
        subCategories.forEach { subCategory ->
            subCategory.writeToParcel(parcel, flags)
        }
        // Booleans travel as 1 or 0; the reader takes any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isTabSelected) 1 else 0)
        parcel.writeInt(if (hasSurgeryRe) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConcernCategoryModel> {
        override fun createFromParcel(parcel: Parcel): ConcernCategoryModel {
            return ConcernCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<ConcernCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
