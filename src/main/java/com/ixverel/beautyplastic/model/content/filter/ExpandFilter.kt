/*
 * A Category that also carries subcategories, read from the JSON key "subcategories", and the
 * current selection among them. Selection is matched by id, not by instance. Only the Category
 * fields and subCategories go through the Parcel, and headerVisibility can only be set inside the
 * class.
 */
package com.ixverel.beautyplastic.model.content.filter

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.Category

class ExpandFilter : Category {

    @JvmField
    @SerializedName("subcategories")
    var subCategories: MutableList<Category>? = mutableListOf()

    @JvmField
    var selectedCategories: MutableList<Category>? = null

    var headerVisibility: Int = View.GONE
        private set

    constructor()

    constructor(source: Parcel) : super(source) {
        subCategories = source.createTypedArrayList(Category.CREATOR)
    }

    /**
     * Returns false when selectedCategories is null.
     */
    fun isSelected(category: Category): Boolean {
        return selectedCategories?.any {
            it.id == category.id
        } ?: false
    }

    /**
     * Removes only the first entry with a matching id, so ids [3, 5, 3] minus id 3 leave [5, 3]. A
     * null list is left untouched.
     */
    fun deselect(category: Category) {
        selectedCategories?.also { selectedCategories ->
            selectedCategories.find {
                it.id == category.id
            }?.also(selectedCategories::remove)
        }
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Superclass fields are written first, matching the read order in the Parcel constructor.
        super.writeToParcel(dest, flags)
        dest.writeTypedList(subCategories)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpandFilter> {
            override fun createFromParcel(source: Parcel): ExpandFilter {
                return ExpandFilter(source)
            }

            override fun newArray(size: Int): Array<ExpandFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
