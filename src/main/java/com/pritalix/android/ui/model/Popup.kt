/*
 * Holds one popup's data as an immutable value that @Parcelize lets Android write to and read from
 * a Parcel.
 */
package com.pritalix.android.ui.model

import android.os.Parcelable
import com.pritalix.android.data.Model
import kotlinx.parcelize.Parcelize

@Parcelize
data class Popup(
    val id: String?,
    val scheme: String?,
    val type: String?,
    val image: String,
    val ok: String,
    val no: String,
) : Model, Parcelable
