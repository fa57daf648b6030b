/*
 * Holds a content category's id, name, description and numeric type, plus UI state for tabs and
 * selection, and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the base Model fields first and then name, description and categoryType in
 * one fixed order, so the two must change together. Selection changes are not returned to the
 * caller; they are reported through a handler looked up by key.
 */
package com.ixverel.beautyplastic.model.content

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ApiEndpointProvider
import kotlin.properties.Delegates

open class Category : Model, ApiEndpointProvider, Parcelable {

    companion object {
        const val CATEGORY_ALL: String = "0"
        const val PREPAYMENT_EVENT_CATEGORY_TYPE: Int = 303
        const val PREPAYMENT_EVENT_ID: String = "prepayment_event"

        const val SURGERY_CATEGORY_TYPE: Int = 305
        const val TREATMENTS_CATEGORY_TYPE: Int = 306

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category = Category(parcel)
            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }

    override var path: String? = null

    var isTabPossible: Boolean = true

    var isTabSelected: Boolean = false

    // Every change is reported to the handler registered under "isSelectedChangedHandler".
    var isSelected: Boolean by Delegates.observable(false) { _, _, _ ->
        (this.handlers["isSelectedChangedHandler"] as ((Category) -> Unit)?)?.invoke(this)
    }

    @JvmField
    var name: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var categoryType: Int = 0
    var webUrl: String? = null
    var isPrepaymentCategory: Boolean = false

    /**
     * True only when categoryType equals PREPAYMENT_EVENT_CATEGORY_TYPE. It is computed on each
     * read, so it follows later changes to categoryType; isPrepaymentCategory is a separate stored
     * flag and is not linked to it.
     */
    val isPrepaymentEventCategory get() = (categoryType == PREPAYMENT_EVENT_CATEGORY_TYPE)

    constructor(): super()

    constructor(id: String?): super(id)

    constructor(id: String?, name: String?): super(id) {
        this.name = name
    }

    /**
     * The copy gets name, description, categoryType and webUrl. Path, isPrepaymentCategory and the
     * tab and selection flags keep their defaults.
     */
    constructor(model: Category): super(model) {
        this.name = model.name
        this.description = model.description
        this.categoryType = model.categoryType
        this.webUrl = model.webUrl
    }

    /**
     * webUrl, path and the flags are not in the parcel, so a restored category has their defaults.
     */
    protected constructor(parcel: Parcel): super(parcel) {
        name = parcel.readString()
        description = parcel.readString()
        categoryType = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(categoryType)
    }

    override fun describeContents(): Int = 0
}
