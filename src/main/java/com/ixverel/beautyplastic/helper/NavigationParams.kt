/*
 * Carries an id and a scheme between screens as a Parcelable stored under the "params" intent
 * extra. writeToParcel and ParamsCreator must handle the fields in the same order, id then scheme,
 * and null values survive the round trip as null. fromIntent uses the typed getParcelableExtra on
 * Android 13 and later and the untyped one on older versions, returning null when the extra is
 * missing.
 */
package com.ixverel.beautyplastic.helper

import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

data class NavigationParams(
    val id: String?,
    val scheme: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(scheme)
    }

    companion object {

        /**
         * The annotation exposes CREATOR as a static field, which Android looks up when it
         * rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationParams> = ParamsCreator()

        fun fromIntent(intent: Intent): NavigationParams? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("params", NavigationParams::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra("params")
            }
        }
    }

    class ParamsCreator : Parcelable.Creator<NavigationParams> {
        override fun createFromParcel(parcel: Parcel): NavigationParams {
            // The fields are read in the same order writeToParcel wrote them; swapping them would
            // exchange id and scheme.
            return NavigationParams(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<NavigationParams?> = arrayOfNulls(size)
    }
}
