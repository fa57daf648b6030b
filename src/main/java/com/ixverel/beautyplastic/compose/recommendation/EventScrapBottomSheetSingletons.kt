/*
 * Holds one shared composable lambda that draws EventScrapDragHandle.
 */
package com.ixverel.beautyplastic.compose.recommendation

import androidx.compose.runtime.Composable

internal object EventScrapBottomSheetSingletons {
	val lambda: @Composable () -> Unit = {
		EventScrapDragHandle()
	}
}
