/*
 * Extends ReviewCategory with the selected categories and an opened flag, and looks up and removes
 * selected entries by id. Only the superclass fields and opened go through the Parcel.
 */
package com.ixverel.beautyplastic.model.content.filter

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.ReviewCategory

class ReviewFilter : ReviewCategory {
    @JvmField
    var selectedCategories: MutableList<Category>? = null

    @JvmField
    var opened = false

    constructor()

    constructor(source: Parcel) : super(source) {
        // Read as one byte after the ReviewCategory fields. Any non-zero byte reads as true, and
        // writeToParcel writes 1 or 0.
        opened = source.readByte() != 0.toByte()
    }

    fun isSelected(category: Category): Boolean {
        return selectedCategories?.any {
            it.id == category.id
        } ?: false
    }

    fun deselect(category: Category) {
        selectedCategories?.also {
            // Removes only the first category with a matching id. Nothing happens when the list is
            // null or has no match.
            it.find {
                it.id == category.id
            }?.also(it::remove)
        }
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (opened) 1 else 0).toByte())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReviewFilter> {
            override fun createFromParcel(source: Parcel): ReviewFilter {
                return ReviewFilter(source)
            }

            override fun newArray(size: Int): Array<ReviewFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
