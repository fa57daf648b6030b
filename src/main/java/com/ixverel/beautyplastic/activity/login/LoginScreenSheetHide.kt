/*
 * A private suspending helper that calls j on a sheet state.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.material3.SheetState

private suspend fun updateSheet(sheetState: SheetState) {
    sheetState.j()
}
