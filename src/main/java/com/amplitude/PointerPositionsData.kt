/*
 * Gson payload that pairs the TouchMove source value with a list of pointer positions, under the
 * JSON names source and positions.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class PointerPositionsData(positions: ArrayList<PointerPosition>) {
    @SerializedName("source")
    private val source: Int = IncrementalSource.TouchMove.value

    @SerializedName("positions")
    private val positions: List<PointerPosition> = positions
}
