/*
 * Models one node of a category tree and lets it travel through an Android Parcel. writeToParcel
 * writes every constructor field in declaration order, and Creator.createFromParcel reads them
 * back positionally in the same order, so adding, removing or reordering a field means changing
 * both methods together. Nullable Ints and lists are preceded by a 0/1 presence flag, and child
 * lists are written and read recursively, depth first.
 */
package com.pritalix.android.data.category

import android.os.Parcel
import android.os.Parcelable
import com.pritalix.android.data.Model
import com.google.gson.annotations.SerializedName

/**
 * Gson fills subCategories from either the "children" or the "subcategories" JSON key.
 */
data class FavoriteCategory(
    val id: String?,
    val type: String?,
    val scheme: String?,
    val service: String? = null,
    @SerializedName(value = "children", alternate = ["subcategories"])
    var subCategories: MutableList<FavoriteCategory?>? = mutableListOf(),
    var treatmentMethod: MutableList<FavoriteCategory?>? = null,
    var eventCategoryId: String? = null,
    var parentId: String? = null,
    var isFavorite: Boolean = false,
    var imageUrl: String? = null,
    var imageResource: Int? = null,
    var isCommunityCategory: Boolean = false,
    val sort: String? = null,
    var index: Int? = null,
    var title: String? = null,
    var name: String? = null,
    var isSelected: Boolean = false,
    var isTabPossible: Boolean = true,
    var isPrepaymentEvent: Boolean = false,
    var contentsColor: Int? = null,
    var contentsTextColor: Int? = null,
    val tagType: String? = null,
    val originalName: String? = null,
    var displayName: String? = null
) : Model, Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(type)
    dest.writeString(scheme)
    dest.writeString(service)
    // The layout is a presence flag, then the size, then a per-element flag followed by the
    // element's own fields; for example, [A, null] writes 1, 2, 1, A's fields, 0.
    dest.writeInt(if(subCategories == null) 0 else 1)
    subCategories?.let {
      dest.writeInt(it.size)
      it.forEach { category ->
        dest.writeInt(if(category == null) 0 else 1)
        // Nested categories are written inline, so a child's whole subtree sits between its
        // parent's earlier and later fields.
        category?.writeToParcel(dest, flags)
      }
    }
    dest.writeInt(if(treatmentMethod == null) 0 else 1)
    treatmentMethod?.let {
      dest.writeInt(it.size)
      it.forEach { category ->
        dest.writeInt(if(category == null) 0 else 1)
        category?.writeToParcel(dest, flags)
      }
    }
    dest.writeString(eventCategoryId)
    dest.writeString(parentId)
    dest.writeInt(if(isFavorite) 1 else 0)
    dest.writeString(imageUrl)
    // A null Int writes only the flag 0, while a set Int writes 1 and then the value, so the
    // reader knows whether a second int follows.
    dest.writeInt(if(imageResource == null) 0 else 1)
    imageResource?.let {
      dest.writeInt(it)
    }
    dest.writeInt(if(isCommunityCategory) 1 else 0)
    dest.writeString(sort)
    dest.writeInt(if(index == null) 0 else 1)
    index?.let {
      dest.writeInt(it)
    }
    dest.writeString(title)
    dest.writeString(name)
    dest.writeInt(if(isSelected) 1 else 0)
    dest.writeInt(if(isTabPossible) 1 else 0)
    dest.writeInt(if(isPrepaymentEvent) 1 else 0)
    dest.writeInt(if(contentsColor == null) 0 else 1)
    contentsColor?.let {
      dest.writeInt(it)
    }
    dest.writeInt(if(contentsTextColor == null) 0 else 1)
    contentsTextColor?.let {
      dest.writeInt(it)
    }
    dest.writeString(tagType)
    dest.writeString(originalName)
    dest.writeString(displayName)
  }

  /**
   * Returns 0 because no field is a file descriptor.
   */
  override fun describeContents(): Int =
    0

  class Creator : Parcelable.Creator<FavoriteCategory> {
    override fun createFromParcel(parcel: Parcel): FavoriteCategory =
      FavoriteCategory(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt().let {
            // Flag 0 restores null rather than an empty list, so null and empty lists survive the
            // round trip as different values.
            if(it == 0) null else {
              val size = parcel.readInt()
              ArrayList<FavoriteCategory?>(size).apply {
                // Each element reads its own flag and then recurses through CREATOR, consuming
                // exactly what the recursive writeToParcel call produced.
                repeat(size) {_ ->
                  add(if(parcel.readInt() == 0) null else FavoriteCategory.CREATOR.createFromParcel(parcel))
                }
              }
            }
          },
          parcel.readInt().let {
            if(it == 0) null else {
              val size = parcel.readInt()
              ArrayList<FavoriteCategory?>(size).apply {
                repeat(size) {_ ->
                  add(if(parcel.readInt() == 0) null else FavoriteCategory.CREATOR.createFromParcel(parcel))
                }
              }
            }
          },
          parcel.readString(),
          parcel.readString(),
          (parcel.readInt() != 0),
          parcel.readString(),
          if(parcel.readInt() == 0) null else parcel.readInt(),
          (parcel.readInt() != 0),
          parcel.readString(),
          if(parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          (parcel.readInt() != 0),
          (parcel.readInt() != 0),
          (parcel.readInt() != 0),
          if(parcel.readInt() == 0) null else parcel.readInt(),
          if(parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
      )

    /**
     * Supports Parcel array reads by returning an array of nulls of the requested size.
     */
    override fun newArray(size: Int): Array<FavoriteCategory?> =
      arrayOfNulls(size)
  }

  companion object {
    const val SURGERY_CATEGORY_ID = "1010000"
    const val TREATMENT_CATEGORY_ID = "1020000"

    @JvmField
    val CREATOR: Parcelable.Creator<FavoriteCategory> = Creator()
  }
}
