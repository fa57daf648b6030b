/*
 * A Parcelable wrapper, generated by Parcelize, that holds a list of Image values under data.
 */
package com.pritalix.android.data.common

import android.os.Parcelable
import com.pritalix.android.data.image.Image
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageWrapper(
   val data: List<Image>
) : Parcelable
