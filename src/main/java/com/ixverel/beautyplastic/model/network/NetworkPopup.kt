/*
 * Holds four nullable strings for a popup and passes them between Android components through a
 * Parcel. The init block reads the strings back in the same order that writeToParcel writes them,
 * which lets CREATOR rebuild an equal instance from a parcel.
 */
package com.ixverel.beautyplastic.model.network

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class NetworkPopup(`in`: Parcel) : Parcelable {
	@JvmField
    var title: String?
	@JvmField
    var scheme: String?
	@JvmField
    var schemeName: String?
	@JvmField
    var image: String?

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The write order must match the readString order in init, because Parcel strings carry no
	 * names and reordering one side would swap field values.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(title)
		dest.writeString(scheme)
		dest.writeString(schemeName)
		dest.writeString(image)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NetworkPopup?> = object : Parcelable.Creator<NetworkPopup?> {
			override fun createFromParcel(`in`: Parcel): NetworkPopup? {
				return NetworkPopup(`in`)
			}

			override fun newArray(size: Int): Array<NetworkPopup?> {
				return arrayOfNulls(size)
			}
		}
	}

	init {
		title = `in`.readString()
		scheme = `in`.readString()
		schemeName = `in`.readString()
		image = `in`.readString()
	}
}
