/*
 * A named option with its count display text, made Parcelable by the Parcelize plugin.
 */
package com.ixverel.beautyplastic.model.content.reservation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReservationCellOption(
    val name: String,
    val countText: String
): Parcelable
