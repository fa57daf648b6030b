/*
 * A Parcelable wrapper, with the Parcel code generated by Parcelize, that holds a single
 * ColorTextProperty under data.
 */
package com.pritalix.android.data.common

import android.os.Parcelable
import com.pritalix.android.data.user.ColorTextProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentityWrapper(
   val data: ColorTextProperty
) : Parcelable
