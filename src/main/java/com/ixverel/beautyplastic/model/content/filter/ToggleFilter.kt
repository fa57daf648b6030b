/*
 * Holds a filter category whose subcategories can be toggled and keeps the chosen ones in
 * selectedCategories, where they are compared by id rather than by object. It carries a
 * PublishSubject for toggle changes. It is Parcelable, so the parcel constructor and writeToParcel
 * must handle the same fields in the same order after the Category part.
 */
package com.ixverel.beautyplastic.model.content.filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.Category
import rx.subjects.PublishSubject

/**
 * Toggle / Multiselect filter with a PublishSubject ( toggleChanged ) for toggle changes
 */
class ToggleFilter : Category {
    @JvmField
    @SerializedName("subcategories")
    var subCategories: MutableList<Category> = arrayListOf()

    @JvmField
    var selectedCategories: MutableList<Category>? = null
    @JvmField
    var opened = false
    @JvmField
    var isMultiSelectable = true
    @JvmField
    var isTotalSingleSelectable = false

    /**
     * Each instance, including one rebuilt from a parcel, gets its own new subject, so subscribers
     * on one object do not follow it across parceling.
     */
    @JvmField
    var toggleChanged: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    constructor()
    /**
     * Reads opened, isMultiSelectable and subCategories in exactly the order writeToParcel writes
     * them; every other field keeps its initial value.
     */
    constructor(source: Parcel) : super(source) {
        this.opened = source.readByte().toInt() != 0
        this.isMultiSelectable = source.readByte().toInt() != 0
        this.subCategories = source.createTypedArrayList(Category.CREATOR)
    }

    /**
     * 배열에 category 포함 여부 (id 로 비교) 를 리턴한다.
     */
    fun containsCategory(category: Category): Boolean {
        // Returns false when the list is null or empty; otherwise it returns true if any selected
        // entry has the same id, even when it is a different object.
        val list = this.selectedCategories
        if (list != null && list.isNotEmpty()) {
            return list.any {category.id == it.id}
        }
        return false
    }

    /**
     * 배열에서 해당 Category 를 제거한다.
     */
    fun removeCategory(category: Category) {
        // Removes only the first entry whose id matches, and does nothing when selectedCategories
        // is null or has no match.
        this.selectedCategories?.find { it.id == category.id }?.let {
            this.selectedCategories?.remove(it)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (this.opened) 1 else 0).toByte())
        dest.writeByte((if (this.isMultiSelectable) 1 else 0).toByte())
        dest.writeTypedList(this.subCategories)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleFilter> = object : Parcelable.Creator<ToggleFilter> {
            override fun createFromParcel(source: Parcel): ToggleFilter = ToggleFilter(source)
            override fun newArray(size: Int): Array<ToggleFilter?> = arrayOfNulls(size)
        }
    }
}
