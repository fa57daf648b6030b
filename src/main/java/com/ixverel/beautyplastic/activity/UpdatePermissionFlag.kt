/*
 * Writes the new permission flag into the given Compose state, replacing the previous value.
 */
package com.ixverel.beautyplastic.activity

import androidx.compose.runtime.MutableState

internal suspend fun updatePermissionFlag(state: MutableState<Boolean>, newValue: Boolean) {
    state.value = newValue
}
