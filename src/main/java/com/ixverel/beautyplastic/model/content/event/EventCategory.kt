/*
 * A Category that carries a nullable list of subcategories and can be copied, compared, hashed and
 * sent through a Parcel. The parcel write and read paths must keep the same order: base fields
 * first, then the typed list. The companion holds category id constants and the Parcelable
 * CREATOR, and a nested enum lists model type names.
 */
package com.ixverel.beautyplastic.model.content.event

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.Category

open class EventCategory : Category {
    /**
     * The no-arg and id constructors start this as an empty list. The copy and parcel constructors
     * can leave it null when their source had none.
     */
    @JvmField
    @SerializedName("subcategories")
    val subCategories: MutableList<Category>?

    constructor() {
        subCategories = ArrayList()
    }

    constructor(id: String) : super(id) {
        subCategories = ArrayList()
    }

    /**
     * toMutableList gives the copy its own list, so adding or removing entries leaves the source
     * untouched. The Category elements themselves stay shared.
     */
    constructor(model: EventCategory) : super(model) {
        subCategories = model.subCategories?.toMutableList()
    }

    /**
     * Reads back what writeToParcel wrote with writeTypedList. createTypedArrayList returns null
     * when a null list was written.
     */
    constructor(source: Parcel) : super(source) {
        subCategories = source.createTypedArrayList(Category.CREATOR)
    }

    /**
     * Only another EventCategory can be equal. The base fields must match, isTabSelected must
     * match, and the subcategory lists must hold equal elements in the same order. A null list
     * equals only another null list.
     */
    override fun equals(other: Any?): Boolean {
        if (super.equals(other) && other is EventCategory) {
            return isTabSelected == other.isTabSelected && subCategories == other.subCategories
        }
        return false
    }

    /**
     * Combines the same fields that equals compares, so equal objects hash alike. A null list
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isTabSelected.hashCode()
        result = 31 * result + (subCategories?.hashCode() ?: 0)
        return result
    }

    /**
     * Base fields go first and the list goes last, matching the read order in the parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(subCategories)
    }

    override fun describeContents() = 0

    companion object {
        const val CATEGORY_ALL = "0"
        const val CATEGORY_PREPAYMENT = "-2147483648"

        @JvmField
        val CREATOR = object : Parcelable.Creator<EventCategory> {
            override fun createFromParcel(source: Parcel): EventCategory = EventCategory(source)
            override fun newArray(size: Int): Array<EventCategory?> = arrayOfNulls(size)
        }
    }

    /**
     * Maps each model kind to the type string it is known by.
     */
    enum class ModelType(private val type: String) {
        HOME_EVENT_CATEGORY("event.category");

        fun getTypeName(): String = type

        companion object {
            /**
             * Returns the type strings in declaration order, which is currently only
             * "event.category".
             */
            fun getTypeNames() = entries.map { it.getTypeName() }
        }
    }
}
