/*
 * Holds a named list of regions and tracks which ones are selected, matching them by id. When it
 * goes through a Parcel, the write order in writeToParcel must stay the same as the read order in
 * the Parcel constructor, with the Model fields first.
 */
package com.ixverel.beautyplastic.model.content.filter

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category

class RegionFilter : Model {
    @JvmField
    val name: String?
    @JvmField
    val description: String?

    @JvmField
    var regions: MutableList<Category>

    @JvmField
    var selectedRegions: MutableList<Category>?

    constructor() {
        name = null
        description = null
        regions = mutableListOf()
        selectedRegions = mutableListOf()
    }

    constructor(source: Parcel) : super(source) {
        name = source.readString()
        description = source.readString()
        // A missing regions list falls back to empty, so regions is never null, while
        // selectedRegions may come back null.
        regions = source.createTypedArrayList(Category.CREATOR) ?: mutableListOf()
        selectedRegions = source.createTypedArrayList(Category.CREATOR)
    }

    /**
     * A different Category instance with the same id counts as selected. A null selection gives
     * false.
     */
    fun isSelected(category: Category): Boolean {
        return selectedRegions?.any {
            it.id == category.id
        } ?: false
    }

    /**
     * Removes only the first id match, and does nothing when selectedRegions is null.
     */
    fun deselect(category: Category) {
        selectedRegions?.also { selectedRegions ->
            selectedRegions.find {
                it.id == category.id
            }?.also(selectedRegions::remove)
        }
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeTypedList(regions)
        dest.writeTypedList(selectedRegions)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val REGION_ALL_ID = "0"

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegionFilter> {
            override fun createFromParcel(source: Parcel): RegionFilter {
                return RegionFilter(source)
            }

            override fun newArray(size: Int): Array<RegionFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
