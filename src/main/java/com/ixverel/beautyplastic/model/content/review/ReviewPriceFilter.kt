/*
 * Holds a review price filter: a minimum and maximum price plus a flag for excluding abnormal
 * prices, with defaults taken from the first and last entries of the shared price list. Instances
 * travel through Parcels: writeToParcel appends the three fields after the superclass state, and
 * the private Parcel constructor, reached through CREATOR, reads them back in that same order.
 * isFilterChanged reports whether any field has left its default.
 */
package com.ixverel.beautyplastic.model.content.review

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.Model

class ReviewPriceFilter : Model {
    /**
     * With the shown price list these defaults are 0 and -1.
     */
    var minPrice: Int = getPriceRange().first()
    var maxPrice: Int = getPriceRange().last()
    var excludeAbnormalPrice: Boolean = false

    /**
     * Equal only when the superclass also reports equality and all three fields match; hashCode
     * mixes the same fields, so equal filters hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is ReviewPriceFilter
                && minPrice == other.minPrice
                && maxPrice == other.maxPrice
                && excludeAbnormalPrice == other.excludeAbnormalPrice
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + minPrice
        result = 31 * result + maxPrice
        result = 31 * result + excludeAbnormalPrice.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        with(dest) {
            writeInt(minPrice)
            writeInt(maxPrice)
            // Stored as byte 1 or 0; the Parcel constructor reads the fields in this exact order.
            writeByte(if (excludeAbnormalPrice) 1 else 0)
        }
    }

    constructor(
        minPrice: Int = getPriceRange().first(),
        maxPrice: Int = getPriceRange().last(),
        excludeAbnormalPrice: Boolean = false
    ) : super() {
        this.minPrice = minPrice
        this.maxPrice = maxPrice
        this.excludeAbnormalPrice = excludeAbnormalPrice
    }

    private constructor(source: Parcel) : super(source) {
        with(source) {
            minPrice = readInt()
            maxPrice = readInt()
            excludeAbnormalPrice = readByte().toInt() == 1
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewPriceFilter> =
            object : Parcelable.Creator<ReviewPriceFilter> {
                override fun createFromParcel(source: Parcel) = ReviewPriceFilter(source)
                override fun newArray(size: Int) = arrayOfNulls<ReviewPriceFilter>(size)
            }
    }

    /**
     * True once the range or the abnormal-price flag differs from the defaults.
     */
    val isFilterChanged: Boolean
        get() = minPrice != getPriceRange().first() || maxPrice != getPriceRange().last() || excludeAbnormalPrice
}
