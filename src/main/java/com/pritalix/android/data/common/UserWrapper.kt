/*
 * A Parcelable wrapper, generated by Parcelize, that holds a single User under data.
 */
package com.pritalix.android.data.common

import android.os.Parcelable
import com.pritalix.android.data.user.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserWrapper(
   val data: User
) : Parcelable
