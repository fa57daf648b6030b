/*
 * Holds the doctor shown on a detail home screen and whether playback is possible, parcelable for
 * saving.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import android.os.Parcelable
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchDoctorDetailHomeState(
    val searchDoctor: SearchDoctor? = null,
    val isPlayPossible: Boolean = false,
) : Parcelable
