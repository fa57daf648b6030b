/*
 * Represents a three-level category selection plus a selection index, made Parcelable by hand.
 * Each CategoryItem writes id, name and depth in that order, and ProcedureArea writes its three
 * items in turn, then selectionIndex. The CREATORs read the same fields in the same order, so
 * writer and reader must change together.
 */
package com.pritalix.android.review.write.model

import android.os.Parcel
import android.os.Parcelable

data class ProcedureArea(
    val firstCategory: CategoryItem,
    val secondCategory: CategoryItem,
    val thirdCategory: CategoryItem,
    val selectionIndex: Int = 0,
) : Parcelable {
    val thirdCategoryName: String get() = thirdCategory.name

    data class CategoryItem(
        val id: String,
        val name: String,
        val depth: Int = 0,
    ) : Parcelable {
        /**
         * Field order must match createFromParcel; ProcedureArea nests these writes inline, so any
         * change shifts every later field in the parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(id)
                writeString(name)
                writeInt(depth)
            }
        }
        override fun describeContents(): Int { return 0 }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CategoryItem> = object : Parcelable.Creator<CategoryItem> {
                // readString returns String?, so !! throws on a null entry; writeToParcel never
                // writes one, because id and name are non-null.
                override fun createFromParcel(parcel: Parcel): CategoryItem = CategoryItem(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    depth = parcel.readInt()
                )
                override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            firstCategory.writeToParcel(this, flags)
            secondCategory.writeToParcel(this, flags)
            thirdCategory.writeToParcel(this, flags)
            // selectionIndex follows the three items, so createFromParcel reads it last.
            writeInt(selectionIndex)
        }
    }
    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcedureArea> = object : Parcelable.Creator<ProcedureArea> {
            override fun createFromParcel(parcel: Parcel): ProcedureArea = ProcedureArea(
                firstCategory = CategoryItem.CREATOR.createFromParcel(parcel),
                secondCategory = CategoryItem.CREATOR.createFromParcel(parcel),
                thirdCategory = CategoryItem.CREATOR.createFromParcel(parcel),
                selectionIndex = parcel.readInt()
            )
            override fun newArray(size: Int): Array<ProcedureArea?> = arrayOfNulls(size)
        }
    }
}
