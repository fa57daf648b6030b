/*
 * Wraps the list of grid image items that Gson reads from the JSON key "data", so the list can be
 * passed between components as a Parcelable.
 */
package com.ixverel.beautyplastic.model.content.image

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model

class ImageGrid : Model, Parcelable {

    @SerializedName("data")
    @JvmField
    var imageGridItemList: List<ImageGridItem>? = null

    constructor() : super()

    constructor(imageGridItemList: List<ImageGridItem>?) : super() {
        this.imageGridItemList = imageGridItemList
    }

    // Only the item list travels through the parcel, not the Model state
    private constructor(parcel: Parcel) : super() {
        // Rebuilt with ImageGridItem.CREATOR, so every entry comes back as an ImageGridItem; a
        // list written as null reads back as null.
        imageGridItemList = parcel.createTypedArrayList(ImageGridItem.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(imageGridItemList)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageGrid> = object : Parcelable.Creator<ImageGrid> {
            override fun createFromParcel(parcel: Parcel): ImageGrid = ImageGrid(parcel)

            override fun newArray(size: Int): Array<ImageGrid?> = arrayOfNulls(size)
        }
    }
}
