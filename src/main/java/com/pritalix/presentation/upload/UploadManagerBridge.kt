/*
 * Holds a Parcelable record of one image's order, file name and file path, so it can be written to
 * and restored from an Android Parcel.
 */
package com.pritalix.presentation.upload

import android.os.Parcel
import android.os.Parcelable

class UploadManagerBridge {

    internal class Worker {
        internal data class ImageInfo(
            val order: Int,
            val fileName: String?,
            val filePath: String?,
        ) : Parcelable {

            /**
             * Reads in the same order writeToParcel writes: one int, then two nullable strings;
             * changing one side without the other scrambles restored values.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(order)
                parcel.writeString(fileName)
                parcel.writeString(filePath)
            }

            override fun describeContents(): Int = 0

            /**
             * Named CREATOR so Android finds it as the static Parcelable creator; newArray returns
             * a null-filled array of the requested size.
             */
            companion object CREATOR : Parcelable.Creator<ImageInfo> {
                override fun createFromParcel(parcel: Parcel): ImageInfo = ImageInfo(parcel)

                override fun newArray(size: Int): Array<ImageInfo?> = arrayOfNulls(size)
            }
        }
    }
}
