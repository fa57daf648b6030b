/*
 * Parcelable doctor record whose display name joins the name and the optional position.
 */
package com.pritalix.android.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Doctor(
    val id: String,
    val name: String,
    val position: String? = null,
    val specialties: String? = null,
    val hospitalName: String? = null,
    val profilePhotoUrl: String? = null
) : Parcelable {
    fun getDisplayName(): String {
        // A null or empty position yields the bare name; otherwise name "N" and position "P" give
        // "N P".
        return if (position.isNullOrEmpty()) {
            name
        } else {
            "$name $position"
        }
    }
}
