/*
 * Parcelable Category subtype that adds no fields of its own. Construction and parceling both
 * defer to Category, and the CREATOR companion rebuilds instances through the Parcel constructor.
 */
package com.ixverel.beautyplastic.model.content.region

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.content.Category

class PromotionCategory : Category {

    internal constructor() : super()

    constructor(name: String) : this() {
        this.name = name
    }

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes nothing beyond Category's fields, so the Parcel constructor must read back
        // exactly what super wrote.
        super.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<PromotionCategory> {
        override fun createFromParcel(parcel: Parcel): PromotionCategory {
            return PromotionCategory(parcel)
        }

        override fun newArray(size: Int): Array<PromotionCategory?> {
            return arrayOfNulls(size)
        }
    }
}
