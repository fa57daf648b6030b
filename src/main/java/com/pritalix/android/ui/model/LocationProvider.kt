package com.pritalix.android.ui.model

import kotlinx.coroutines.flow.Flow

/**
 * A source of the device's location: updates as they come, or the last known one.
 */
abstract class LocationProvider {
    data class LocationInfo(
        val latitude: Double,
        val longitude: Double,
    )

    abstract fun locationFlow(): Flow<LocationInfo>

    abstract fun lastLocationFlow(): Flow<LocationInfo>
}
