/*
 * Parcelable region tree; each region lists its sub-regions, which are empty at a leaf.
 */
package com.pritalix.android.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Region(
    val id: String,
    val name: String,
    val subRegions: List<Region> = emptyList()
) : Parcelable
