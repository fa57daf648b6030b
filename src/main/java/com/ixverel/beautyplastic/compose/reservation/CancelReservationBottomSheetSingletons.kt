/*
 * Holds one shared composable that draws the cancel sheet content with both callbacks doing
 * nothing.
 */
package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.runtime.Composable

object CancelReservationBottomSheetSingletons {
  val cancelSheetLambda =
    @Composable {
      CancelReservationSheetContent(
        {},
        {},
      )
    }
}
