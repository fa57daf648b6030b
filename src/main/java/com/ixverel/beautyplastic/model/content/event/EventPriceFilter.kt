/*
 * Holds a minimum and maximum price for filtering events, and defaults each bound to the first and
 * last values of getPriceRange(). It is sent through an Android Parcel on top of the state that
 * Model parcels itself. Equality and hashing extend Model's with both bounds.
 */
package com.ixverel.beautyplastic.model.content.event

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.getPriceRange

class EventPriceFilter : Model {
    var minPrice: Int = getPriceRange().first()
    var maxPrice: Int = getPriceRange().last()
    constructor(minPrice: Int = getPriceRange().first(), maxPrice: Int = getPriceRange().last()) : super() {
        this.minPrice = minPrice
        this.maxPrice = maxPrice
    }
    /**
     * Reads must follow writeToParcel's order, which is Model's fields, then minPrice, then
     * maxPrice. Swapping the two reads would silently exchange the bounds.
     */
    private constructor(source: Parcel) : super(source) { minPrice = source.readInt()!!;maxPrice = source.readInt()!!; }
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is EventPriceFilter
                && minPrice == other.minPrice
                && maxPrice == other.maxPrice
    }
    override fun hashCode(): Int {
        return ((super.hashCode() * 31 + minPrice) * 31 + maxPrice)
    }
    override fun writeToParcel(dest: Parcel, flags: Int) { super.writeToParcel(dest, flags);dest.writeInt(minPrice!!);dest.writeInt(maxPrice!!); }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventPriceFilter> = object : Parcelable.Creator<EventPriceFilter> { override fun createFromParcel(parcel: Parcel): EventPriceFilter { return EventPriceFilter(parcel) }; override fun newArray(size: Int): Array<EventPriceFilter?> { return arrayOfNulls(size) } }
    }
}
