/*
 * Copies every Boolean a flow emits into the given Compose state, so the latest value wins.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlagCollector(private val flag: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        flag.value = value
    }
}
